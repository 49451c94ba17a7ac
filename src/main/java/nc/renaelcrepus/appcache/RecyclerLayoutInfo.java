package nc.renaelcrepus.appcache;

/** Layout details of a list's layout manager (see RecyclerLayoutHelper). */
public interface RecyclerLayoutInfo {
    int getOrientation();

    int getSpanCount();

    int findFirstVisibleItemPosition();

    int findLastVisibleItemPosition();

    int findLastCompletelyVisibleItemPosition();
}
