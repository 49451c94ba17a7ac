/*
 * Sizes grid cells: an item that is a PreviewHeaderAdapter spans 3 columns and any other item
 * spans 1. The host's adapter is read on every call, and a null adapter raises an
 * uninitialized-property error through Preconditions.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhotoRecyclerView<?> host;

    public HeadSpanSizeLookup(PhotoRecyclerView<?> host) {
        this.host = host;
    }

    @Override
    public int getSpanSize(int pos) {
        ItemAdapter adapter = this.host.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return adapter.getItem(pos) instanceof PreviewHeaderAdapter ? 3 : 1;
    }
}
