package nc.renaelcrepus.appcache;

/**
 * The factory that renders lambdas for their toString(); LambdaBase checks it is there.
 */
public final class LambdaReflection {

    public static final LambdaReflection INSTANCE = new LambdaReflection();
}
