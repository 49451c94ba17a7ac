/*
 * Value key that wraps a RemoteUserInfo. Two keys are equal exactly when their wrapped infos are
 * equal, and the hash is derived from that same info, so keys can be used in hash-based
 * collections.
 */
package nc.renaelcrepus.appcache;

import android.media.session.MediaSessionManager;

import java.util.Objects;

/**
 * Wraps a {@link MediaSessionManager.RemoteUserInfo} and compares by it.
 */
public final class RemoteUserKey implements CleanListener {

    public final MediaSessionManager.RemoteUserInfo userInfo;

    public RemoteUserKey(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.userInfo = remoteUserInfo;
    }

    /**
     * Builds the wrapped info from the given package name, pid and uid.
     */
    public RemoteUserKey(String packageName, int pid, int uid) {
        this(new MediaSessionManager.RemoteUserInfo(packageName, pid, uid));
    }

    @Override
    public int hashCode() {
        // For a single element, Objects.hash returns 31 + userInfo.hashCode(), which matches
        // equals.
        return Objects.hash(userInfo);
    }

    @Override
    public boolean equals( Object o) {
        if(this == o) return true;
        if(! (o instanceof RemoteUserKey)) return false;
        final RemoteUserKey rck = (RemoteUserKey) o;
        // A key wrapping null throws NullPointerException here when it is compared with a
        // different key.
        return userInfo.equals(rck.userInfo);
    }

}
