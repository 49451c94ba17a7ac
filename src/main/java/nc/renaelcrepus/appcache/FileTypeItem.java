/*
 * Abstract recycler item for one FileTypeInfo entry, holding the context and that info for
 * subclasses, which supply binding through onBind and react to check changes through
 * onCheckedChanged. Its nested holder type is the view holder every such item binds to.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;

import com.oh.clean.data.FileTypeInfo;

public abstract class FileTypeItem extends AbstractRecyclerItem<FileTypeItem.FileTypeViewHolder> {

    public final Context context;
    public final FileTypeInfo fileTypeInfo;
    public int selectionMode;

    public FileTypeItem(Context context, FileTypeInfo fileTypeInfo) {
        super();
        // Both arguments go through Preconditions.requireNotNullParameter before any field is
        // assigned.
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.fileTypeInfo = fileTypeInfo;
        this.selectionMode = 1;
    }

    public abstract void onBind(ContentUpdateListener listener);

    public abstract void onCheckedChanged(boolean checked);

    public static class FileTypeViewHolder extends BaseViewHolder {
        public FileTypeViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
