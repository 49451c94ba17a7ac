/*
 * Null and state checks that throw exceptions with standard messages and stack traces starting at
 * the calling code. Each check builds its exception and passes it through trimThrowableStack,
 * which cuts off every frame belonging to this class, before throwing it. Parameter checks name
 * the checked method by reading a fixed frame of the current thread's stack. The many alias
 * methods forward to a few core checks. The remaining helpers cover string joining, null-aware
 * equality, int comparison and a permission query for the current process.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Process;

import java.util.Arrays;

public class Preconditions {

    public static void requireNotNullArgument(Object obj, String message) {
        if (obj == null) {
            IllegalArgumentException e = new IllegalArgumentException(buildNullParameterMessage(message));
            // trimThrowableStack returns the same throwable, so trimming and throwing fit in one
            // expression.
            throw trimThrowableStack(e);
        }
    }

    public static void throwUninitializedProperty(String message) {
        UninitializedPropertyException e = new UninitializedPropertyException(
                "lateinit property " + message + " has not been initialized");
        throw trimThrowableStack(e);
    }

    public static void requireNotNullObject(Object obj) {
        if (obj == null) {
            NullPointerException e = new NullPointerException();
            throw trimThrowableStack(e);
        }
    }

    public static void requireNotNullParameter(Object obj, String paramName) {
        if (obj == null) {
            NullPointerException e = new NullPointerException(buildNullParameterMessage(paramName));
            throw trimThrowableStack(e);
        }
    }

    // Drops every frame up to and including the last one belonging to the given class.
    public static <T extends Throwable> T trimStackTrace(T t, String javaClass) {
        StackTraceElement[] stackTrace = t.getStackTrace();
        int i = stackTrace.length;
        int lastMatchIdx = -1;
        for (int idx = 0; idx < i; idx++) {
            if (javaClass.equals(stackTrace[idx].getClassName())) {
                lastMatchIdx = idx;
            }
        }
        // Moving one past the last match keeps only the caller's frames. For frames
        // [Preconditions.a, Preconditions.b, Foo.run], the last match is 1, so copying starts at 2
        // and leaves [Foo.run]. With no match, -1 becomes 0 and the whole trace is kept.
        lastMatchIdx += 1;
        t.setStackTrace(Arrays.copyOfRange(stackTrace, lastMatchIdx, i));
        return t;
    }

    public static String concatMessage(String str, Object obj) {
        // String concatenation turns a null obj into "null", so concatMessage("a", null) gives
        // "anull".
        return str + obj;
    }

    public static void throwNotImplemented() {
        throw trimThrowableStack(new NotImplementedException());
    }

    public static boolean areEqual(Object a, Object b) {
        if (a == null) {
            // Two nulls are equal and a null is never equal to a non-null; otherwise the result is
            // a.equals(b).
            return b == null;
        }

        return a.equals(b);
    }

    public static int compareInts(int first, int second) {
        // Returns only -1, 0 or 1; for example, compareInts(3, 7) gives -1 and compareInts(7, 7)
        // gives 0.
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    public static String buildNullParameterMessage(String paramName) {
        // Takes the frame four levels up the current thread's stack as the method to name, so the
        // message depends on how many calls lie between the checked method and this one.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: " +
                "method " + caller.getClassName() + "." + caller.getMethodName()
                + ", parameter " + paramName;
    }

    public static void requireNotNullState(Object obj, String message) {
        if (obj == null) {
            // Reports a null as a bad state instead of a bad parameter, with the message text
            // followed by " must not be null".
            IllegalStateException e = new IllegalStateException(message + " must not be null");
            throw trimThrowableStack(e);
        }
    }

    public static void requireNotNullMessage(Object obj, String message) {
        if (obj == null) {
            NullPointerException e = new NullPointerException(message + " must not be null");
            throw trimThrowableStack(e);
        }
    }

    public static <T extends Throwable> T trimThrowableStack(T t) {
        trimStackTrace(t, Preconditions.class.getName());
        return t;
    }

    // The same checks under the other names the callers use.
    public static void checkNotNullParameter(Object obj, String paramName) {
        requireNotNullParameter(obj, paramName);
    }

    public static void checkParameterIsNotNull(Object obj, String paramName) {
        requireNotNullParameter(obj, paramName);
    }

    public static void checkParameterNotNull(Object obj, String paramName) {
        requireNotNullParameter(obj, paramName);
    }

    public static void throwIfNull(Object obj, String paramName) {
        requireNotNullParameter(obj, paramName);
    }

    public static void checkNotNullExpressionValue(Object obj, String message) {
        requireNotNullMessage(obj, message);
    }

    public static void checkExpressionValueIsNotNull(Object obj, String message) {
        requireNotNullMessage(obj, message);
    }

    public static void checkExpressionNotNull(Object obj, String message) {
        requireNotNullMessage(obj, message);
    }

    public static void checkNotNullExpression(Object obj, String message) {
        requireNotNullMessage(obj, message);
    }

    public static void requireNotNullExpression(Object obj, String message) {
        requireNotNullMessage(obj, message);
    }

    public static void requireNotNullExpressionValue(Object obj, String message) {
        requireNotNullMessage(obj, message);
    }

    public static void requireNotNullValue(Object obj, String message) {
        requireNotNullMessage(obj, message);
    }

    public static void checkResultNotNull(Object obj, String message) {
        // Unlike the other aliases, this one throws IllegalStateException instead of
        // NullPointerException.
        requireNotNullState(obj, message);
    }

    public static void checkNotNull(Object obj) {
        requireNotNullObject(obj);
    }

    public static void requireNotNull(Object obj) {
        requireNotNullObject(obj);
    }

    public static void throwUninitialized(String message) {
        throwUninitializedProperty(message);
    }

    public static void throwUninitializedPropertyAccess(String message) {
        throwUninitializedProperty(message);
    }

    public static void throwUninitializedPropertyAccessException(String message) {
        throwUninitializedProperty(message);
    }

    public static String concat(String str, Object obj) {
        return concatMessage(str, obj);
    }

    public static String stringPlus(String str, Object obj) {
        return concatMessage(str, obj);
    }

    public static int checkPermission(Context context, String permission) {
        // Checks the permission for this process's own pid and uid; the result compares against
        // PackageManager.PERMISSION_GRANTED.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
