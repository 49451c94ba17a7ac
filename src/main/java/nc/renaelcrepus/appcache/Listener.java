/*
 * Handles an unlock from LockAppWindow: tells AppColorCache's callback, if one is set, which
 * package was unlocked, then increments a counter kept in AppColorCache.storage, starting from 0
 * when the counter is absent.
 */
package nc.renaelcrepus.appcache;

public final class Listener implements LockAppWindow.UnlockListener {
    @Override
    public void onUnlock(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppColorCache.Callback listener = AppColorCache.listener;
        if (listener != null) {
            listener.onColorUpdated(packageName);
        }
        ContentObservers storage = AppColorCache.storage;
        storage.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), storage.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) + 1);
    }
}
