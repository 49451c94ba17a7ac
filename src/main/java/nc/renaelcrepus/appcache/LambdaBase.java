/*
 * Serializable base whose toString names the lambda by its first generic interface, trimming the
 * "kotlin.jvm.functions." prefix. For example, "kotlin.jvm.functions.Function1<A, B>" becomes
 * "Function1<A, B>".
 */
package nc.renaelcrepus.appcache;

import java.io.Serializable;

public abstract class LambdaBase implements Serializable {
    @Override
    public String toString() {
        if (LambdaReflection.INSTANCE == null) {
            // Throwing null raises a NullPointerException when the reflection singleton is absent.
            throw null;
        }
        String s = getClass().getGenericInterfaces()[0].toString();
        if (s.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so only the interface name and its type
            // arguments remain.
            s = s.substring(21);
        }
        Preconditions.requireNotNullMessage(s, "renderLambdaToString(this)");
        return s;
    }

    /**
     * The arity argument is accepted but not stored.
     */
    public LambdaBase(int arity) {
    }
}
