/*
 * Supplies request headers; DEFAULT is built once from a new LazyHeaders builder's headers, with
 * nothing added.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

/**
 * 提供请求所用 HTTP 标头的接口。
 */
public interface HeaderSource {
  /**
   * 返回请求中使用的 HTTP 标头的键-值映射。
   */
  Map<String, String> getHeaders();

  HeaderSource DEFAULT = createDefault();

  static HeaderSource createDefault() {
    LazyHeaders.Builder builder = new LazyHeaders.Builder();
    return new LazyHeaders(builder.headers);
  }
}
