package nc.renaelcrepus.appcache;

public abstract class EmptyFactoryBase {
    public static final EmptyFactoryBase EMPTY = new EmptyFactoryBase() { };

    public interface Factory {
        EmptyFactoryBase createFrom(ContextSource urlChain);
    }
}
