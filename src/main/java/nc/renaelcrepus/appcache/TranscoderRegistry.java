/*
 * Holds registered transcoder entries and answers, under the instance lock, whether a data class
 * can reach a resource class. The result has one element when the data class already is the
 * resource class or a subtype of it. Otherwise it has one copy of resourceClass per entry that
 * handles the pair, so an empty list means no conversion.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import java.util.ArrayList;
import java.util.List;

/** A registry class to hold instances of {@link ResourceTranscoder}s. 转码器的注册表*/
public class TranscoderRegistry {
  // 已注册的转码器条目
  public final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

  /**
   * 找出从 {@code dataClass} 可转换到的目标类。如果不需要转码，返回只包含 {@code resourceClass} 的 List；
   * 否则每有一个能处理该转换的条目，就向 List 中加入一次 {@code resourceClass}。
   *
   * @return 可转换到的目标类的列表
   */
  public synchronized <Z, R> List<Class<R>> findTranscoders(Class<Z> dataClass, Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    if (resourceClass.isAssignableFrom(dataClass)) {
      // 不需要转码
      result.add(resourceClass);
      return result;
    }
    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.handles(dataClass, resourceClass)) {
        result.add(resourceClass);
      }
    }
    return result;
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> dataClass;
    public final Class<R> resourceClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(
        Class<Z> dataClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }

    /** 检查此转码器是否可以将指定的数据转换为指定的资源类型。 */
    public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
      // Accepts input that is its data class or a subtype and output assignable to the wanted
      // type; e.g. an Object-to-String entry handles (Bitmap, CharSequence).
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
