/*
 * Keeps the app running after exceptions. loopForever re-enters the Looper after each throw,
 * trimStackTrace strips one frame of a given object's class from an exception and its causes, and
 * dispatchUncaught forwards to a previous uncaught-exception handler. The static debugMode flag
 * switches these paths to rethrowing instead.
 */
package nc.renaelcrepus.appcache;

import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 全局未捕获异常处理工具。
 */
public final class CrashHandler {
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final CrashHandler instance = new CrashHandler();

    /**
     * Static and unsynchronized; it is read each time an exception is handled, so a change affects
     * the next failure.
     */
    public static boolean debugMode;

    /**
     * 递归处理 cause 链，从每个异常的栈中移除第一个属于 [cause] 所在类的栈帧。
     */
    public final void trimStackTrace(final Throwable t, final Object cause) {
        if (t == null) {
            return;
        }
        try {
            // Causes are trimmed first, deepest first; a cause that is its own exception is
            // skipped so the recursion ends.
            if (t.getCause() != null && t.getCause() != t) {
                trimStackTrace(t.getCause(), cause);
            }
            StackTraceElement[] stackTrace = t.getStackTrace();
            if (stackTrace == null) {
                return;
            }
            ArrayList<StackTraceElement> trace = new ArrayList<>();
            Preconditions.throwIfNull(trace, "<this>");
            Preconditions.throwIfNull(stackTrace, "elements");
            trace.addAll(DensityUtils.asList(stackTrace));
            Iterator<StackTraceElement> iterator = trace.iterator();
            Preconditions.checkResultNotNull(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            while (iterator.hasNext()) {
                StackTraceElement element = iterator.next();
                Preconditions.checkResultNotNull(element, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Matches on the runtime class name of the second argument and, because of the
                // break, removes only the first matching frame; a trace with two frames from that
                // class keeps the second.
                if (TextUtils.equals(cause.getClass().getName(), element.getClassName())) {
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), element);
                    iterator.remove();
                    break;
                }
            }
            StackTraceElement[] newStack = trace.toArray(new StackTraceElement[0]);
            if (newStack == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            t.setStackTrace(newStack);
        } catch (Throwable e) {
            if (debugMode) {
                throw e;
            }
        }
    }

    /**
     * 调试模式下直接抛出异常，否则交给原有的处理器。
     */
    public static final void dispatchUncaught(Thread.UncaughtExceptionHandler h, Thread thread, Throwable err) {
        if (debugMode) {
            Preconditions.checkResultNotNull(err, StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw sneakyThrow(err);
        }

        // With no previous handler, the error is dropped.
        if (h != null) h.uncaughtException(thread, err);
    }

    /**
     * 持续运行主线程消息循环，捕获异常并去除 [owner] 所在类的栈帧后继续循环。
     */
    public static final void loopForever(CrashHandler owner) {
        Preconditions.throwIfNull(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each time Looper.loop ends, it is entered again; a caught throwable first has the
        // owner's class frame trimmed. It must run on a thread whose Looper is prepared.
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable t) {
                if (debugMode) {
                    throw t;
                }
                instance.trimStackTrace(t, owner);
            }
        }
    }

    // 绕过受检异常声明直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so checked exceptions pass without a throws clause; the
        // RuntimeException return type only lets callers write throw, and no value is ever
        // returned.
        throw (T) thrown;
    }

}
