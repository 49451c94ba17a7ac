/*
 * Binder observer that passes a package-data removal result back to a waiting thread through a
 * shared one-slot array, a lock and a condition.
 */
package nc.renaelcrepus.appcache;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class BlockingResultCallback extends IPackageDataObserver.Stub {

    /**
     * One-element array shared with the waiting side; slot 0 receives the reported flag.
     */
    public final boolean[] callback;
    public final ReentrantLock blockingLock;
    public final Condition blockingCondition;

    public BlockingResultCallback(boolean[] callback, ReentrantLock blockingLock, Condition blockingCondition) {
        this.callback = callback;
        this.blockingLock = blockingLock;
        this.blockingCondition = blockingCondition;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean isInstalled) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // 写入结果并唤醒等待线程
        this.callback[0] = isInstalled;
        ReentrantLock reentrantLock = this.blockingLock;
        reentrantLock.lock();
        // Condition.signal may only be called while holding its lock, hence the lock and unlock
        // around it. It wakes one thread already waiting; with no thread waiting it has no effect.
        this.blockingCondition.signal();
        reentrantLock.unlock();
    }

}
