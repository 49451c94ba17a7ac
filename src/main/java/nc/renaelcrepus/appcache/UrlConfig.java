/*
 * Holds three strings read from a map under decoded keys and prints them in toString.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

public class UrlConfig {
  public String sourceUrl;
  public String targetUrl;
  public String authToken;

  /**
   * Each field is read with DensityUtils.getStringFromMap, passing null as its second argument.
   * What a missing key yields depends on that helper.
   */
  public UrlConfig(Map<String, ?> o) {
    sourceUrl = DensityUtils.getStringFromMap(o, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    targetUrl = DensityUtils.getStringFromMap(o, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    authToken = DensityUtils.getStringFromMap(o, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  public String getAuthToken() {
    return authToken;
  }

  public String getTargetUrl() {
    return targetUrl;
  }

  public String getSourceUrl() {
    return sourceUrl;
  }

  @Override
  public String toString() {
    // All three fields are appended as they are, null values included, each after its decoded
    // label.
    StringBuilder builder = new StringBuilder()
        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(sourceUrl)
        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(targetUrl)
        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(authToken);
    // StringBuilders.appendDecodedBytes appends the closing text from a byte pair and returns the
    // finished string.
    return StringBuilders.appendDecodedBytes(new byte[]{-12, 54}, new byte[]{-44, 75}, builder);
  }
}
