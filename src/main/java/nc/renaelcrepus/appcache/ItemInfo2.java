package nc.renaelcrepus.appcache;

public interface ItemInfo2 {

    boolean isEnabled();

    String getTitle();

    String getSubtitle();
}
