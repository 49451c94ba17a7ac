package nc.renaelcrepus.appcache;

public final class ItemInfo {
    public ItemAdapter.Holder holder;
    public String key;
    public int position;
    public ItemAdapter.State state;
    public String summary;
    public String title;

    public ItemInfo(ItemAdapter.Holder holder, int position, String title, String summary, ItemAdapter.State state, String key) {
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(summary, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.holder = holder;
        this.position = position;
        this.title = title;
        this.summary = summary;
        this.state = state;
        this.key = key;
    }

    public final void setState(ItemAdapter.State state) {
        Preconditions.requireNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.state = state;
    }
}
