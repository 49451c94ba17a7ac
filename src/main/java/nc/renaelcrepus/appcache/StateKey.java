package nc.renaelcrepus.appcache;

/** Key of StateHolder's registry: the owner whose states are kept. */
public final class StateKey {
    public final Object owner;

    public StateKey(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StateKey && ((StateKey) o).owner == owner;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner);
    }
}
