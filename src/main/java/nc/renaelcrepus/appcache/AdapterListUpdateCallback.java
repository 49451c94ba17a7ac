/*
 * Forwards each IntEventListener event to the wrapped RecyclerView adapter as a notify call, so
 * the adapter redraws only the affected rows; the callback names do not match the notifications
 * they send.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据适配器监听列表更新状态
 */
public final class AdapterListUpdateCallback implements IntEventListener {

    public final RecyclerView.Adapter adapter;

    public AdapterListUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * from and to are single item positions, not a range: one item moves from the first position
     * to the second.
     */
    @Override
    public void onRangeChanged(int from, int to) {
        adapter.notifyItemMoved(from, to);
    }

    @Override
    public void onStateChanged(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onPositionChanged(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onEventPayload(int position, int count, Object data) {
        adapter.notifyItemRangeChanged(position, count, data);
    }

}
