/*
 * Runs a Callable that yields a Result, either on the calling thread or on a shared cached thread
 * pool, and stores that Result exactly once. After storing it, a ResultNotifier is posted to the
 * main looper. Listeners added after the result exists are called right away on the adding thread
 * with the value or the error. They are also kept in insertion-ordered sets, where a duplicate
 * listener is held once.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.LottieListener;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class Task<T> {
    public static Executor executor = Executors.newCachedThreadPool();

    public final Set<LottieListener<T>> successListeners = new LinkedHashSet<>(1);
    public final Set<LottieListener<Throwable>> failureListeners = new LinkedHashSet<>(1);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because pool threads write the result while other threads read it in the add
     * methods.
     */
    public volatile Result<T> result = null;

    /**
     * Calling this after a value is stored both runs the listener immediately and registers it.
     */
    public synchronized Task<T> addSuccessListener(LottieListener<T> successListener) {
        if (result != null && result.value != null) {
            successListener.onResult(result.value);
        }
        successListeners.add(successListener);
        return this;
    }

    public synchronized Task<T> addFailureListener(LottieListener<Throwable> failureListener) {
        if (result != null && result.error != null) {
            failureListener.onResult(result.error);
        }
        failureListeners.add(failureListener);
        return this;
    }

    /**
     * @param synchronous if true, runs the task on the calling thread, otherwise on {@link #executor}
     */
    public Task(Callable<Result<T>> task, boolean synchronous) {
        if (synchronous) {
            try {
                // A throwing callable becomes a failure Result instead of escaping the
                // constructor.
                Result<T> result = task.call();
                setResult(result);
            } catch (Throwable ex) {
                setResult(new Result<>(ex));
            }
        } else executor.execute(new ResultFuture(task));
    }

    public final void setResult(Result<T> result) {
        // A second store throws, so only one Result is ever posted.
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result = result;
        mainHandler.post(new ResultNotifier(this));
    }

    public class ResultFuture extends FutureTask<Result<T>> {
        public ResultFuture(Callable<Result<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            // A cancelled future sets no result, so no notifier is posted.
            if (isCancelled()) return;
            try {
                Result<T> result = get();
                Task.this.setResult(result);
            } catch (InterruptedException | ExecutionException ex) {
                // An ExecutionException arrives here wrapping the callable's exception, and the
                // wrapper, not its cause, becomes the error.
                Task.this.setResult(new Result<>(ex));
            }
        }
    }
}
