/*
 * Sets a LiveData value on the main thread, bumping its version so observers receive it.
 */
package nc.renaelcrepus.appcache;

import androidx.lifecycle.LiveData;

public class CountingLiveData<T> extends LiveData<T> {

    public void setValueCounted(T value) {
        LiveData.assertMainThread("setValue");
        mVersion++;
        this.mData = value;
        dispatchingValue(null);
    }

}
