/*
 * Pairs a value with a Handler, passing the handler through DensityUtils.checkNotNull before
 * storing it.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;

public class MainThreadRef<T> {

    public T value;
    public Handler handler;

    public MainThreadRef(T t, Handler handler) {
        this.value = t;
        this.handler = DensityUtils.checkNotNull(handler);
    }
}
