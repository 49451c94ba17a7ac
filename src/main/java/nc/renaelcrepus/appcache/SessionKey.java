/*
 * Key for a media session user that wraps an implementation chosen by platform version. equals and
 * hashCode defer to that implementation.
 */
package nc.renaelcrepus.appcache;

import android.media.session.MediaSessionManager;
import android.os.Build;

public final class SessionKey {
    public CleanListener impl;

    public SessionKey(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.impl = new RemoteUserKey(remoteUserInfo);
    }

    public SessionKey(String str, int i, int i2) {
        // API level 28 and up uses RemoteUserKey, and earlier levels use SessionImplBase. Equality
        // then rests on whichever impl was chosen.
        this.impl = Build.VERSION.SDK_INT >= 28 ? new RemoteUserKey(str, i, i2) : new SessionImplBase(str, i, i2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionKey)) {
            return false;
        }
        return this.impl.equals(((SessionKey) obj).impl);
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }
}
