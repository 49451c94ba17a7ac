package nc.renaelcrepus.appcache;

/**
 * A file's tile in a list grouped under PreviewHeaderAdapter headers (photo previews, recycle bin): its size, which
 * the header adds up, and whether it is picked. The size comes from the file's info (PreviewFileInfo.getId(), which the
 * infos hand back as the size, as RecycleBinEntry does).
 */
public abstract class SelectableItem extends AbstractRecyclerItem {
    public long size;
    public boolean selected;

    public SelectableItem(PreviewFileInfo info) {
        Preconditions.requireNotNullParameter(info, "info");
        this.size = info.getId();
    }
}
