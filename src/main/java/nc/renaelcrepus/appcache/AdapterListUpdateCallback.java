package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据适配器监听列表更新状态
 */
public final class AdapterListUpdateCallback implements IntEventListener {

    public final RecyclerView.e adapter;

    public AdapterListUpdateCallback(RecyclerView.e adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRangeChanged(int position, int count) {
        adapter.do__2.for_(position, count);
    }

    @Override
    public void onStateChanged(int position, int count) {
        adapter.do__2.try_(position, count);
    }

    @Override
    public void onPositionChanged(int from, int to) {
        adapter.do__2.case_(from, to);
    }

    @Override
    public void onEventPayload(int position, int count, Object data) {
        adapter.do__2.new_(position, count, data);
    }

}
