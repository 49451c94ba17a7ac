package nc.renaelcrepus.appcache;

public abstract class ItemInfo3 {
    public abstract long getId();

    public abstract String getPath();

    public abstract long getDateAdded();
}
