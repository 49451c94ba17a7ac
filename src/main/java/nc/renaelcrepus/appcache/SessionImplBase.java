package nc.renaelcrepus.appcache;

import android.text.TextUtils;

import java.util.Objects;

/**
 * A media session's remote user before API 28 (see SessionKey): package name, pid and uid; an unknown pid or uid
 * (a negative one) matches any.
 */
public final class SessionImplBase implements CleanListener {
    public final String packageName;
    public final int pid;
    public final int uid;

    public SessionImplBase(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionImplBase)) {
            return false;
        }
        SessionImplBase other = (SessionImplBase) o;
        if (pid < 0 || other.pid < 0) {
            return TextUtils.equals(packageName, other.packageName) && uid == other.uid;
        }
        return TextUtils.equals(packageName, other.packageName) && pid == other.pid && uid == other.uid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, uid);
    }
}
