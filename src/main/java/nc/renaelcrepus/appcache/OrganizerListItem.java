/*
 * Recycler list row for one blocked notification entry with a selection checkbox. The item holds
 * its BlockedEntry and a checked flag. bindViewHolder fills the holder with an icon, a title and
 * optional text, and it routes checkbox changes through handleCheckedChange, which updates the
 * flag and then forwards the change to an optional external checkedListener. Equality and hash
 * code depend only on the entry id, so two items for the same entry compare equal whatever their
 * checked state.
 */
package nc.renaelcrepus.appcache;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class OrganizerListItem extends AbstractRecyclerItem {

    public BlockedEntry item;

    /**
     * Selection state kept on the item rather than the view, so it survives view recycling;
     * bindViewHolder restores the checkbox from it.
     */
    public boolean checked;

    /**
     * Optional callback told about a change after checked has been updated; when it is null,
     * nothing outside the item is notified.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * Set on the first bind and never cleared in this class.
     */
    public boolean bound;

    public OrganizerListItem(BlockedEntry blockedEntry, boolean checked) {
        super();
        this.item = blockedEntry;
        this.checked = checked;
        // Rows in this list cannot be swiped, dragged or pinned.
        swipeable = false;
        dragEnabled = false;
        pinned = false;
    }

    @Override
    public boolean equals(Object v) {
        boolean result = true;
        if (this == v) {
            return true;
        } else if (v == null) {
            return false;
        } else if (!Preconditions.areEqual(OrganizerListItem.class, v.getClass())) {
            return false;
        } else {
            // Items are equal when their entry ids match; checked, the listener and the other
            // entry fields are ignored.
            if (!(v instanceof OrganizerListItem) || item.id != ((OrganizerListItem)v).item.id) {
                result = false;
            }
            return result;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal items always share a hash code.
        return Long.hashCode(item.id);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, ItemAdapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder itemViewHolder = (ViewHolder) holder;
        // Entries whose package name equals a decoded string get a bundled guide icon; all others
        // get the app icon looked up by package name.
        if (Preconditions.areEqual(item.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            itemViewHolder.iconView.setImageDrawable(BaseApplication.appContext.getResources().getDrawable(R.drawable.svg_guide_notification_icon));
        } else {
            itemViewHolder.iconView.setImageDrawable(AppLabelProvider.instance.getIcon(item.packageName));
        }
        itemViewHolder.titleView.setText(item.title);
        // Null or empty text hides the content line with GONE rather than INVISIBLE, so the row
        // collapses around the title.
        if (TextUtils.isEmpty(item.text)) {
            itemViewHolder.contentView.setVisibility(View.GONE);
        } else {
            itemViewHolder.contentView.setVisibility(TextView.VISIBLE);
            itemViewHolder.contentView.setText(item.text);
        }
        // The old listener is cleared before setChecked, so that restoring the state on a recycled
        // view does not fire the previous item's listener and overwrite that item's checked flag.
        itemViewHolder.checkBox.setOnCheckedChangeListener(null);
        itemViewHolder.checkBox.setChecked(checked);
        // The lambda captures this item, so later taps update whichever item is currently bound to
        // the holder.
        itemViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> handleCheckedChange(this, buttonView, isChecked));
        if (!bound) {
            bound = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_organizer_list_content_item;
    }
    public final static class ViewHolder extends BaseViewHolder {
        public final CheckBox checkBox;

        public final ImageView iconView;

        public final TextView titleView;

        public final TextView contentView;

        public final ViewGroup frontView;

        /**
         * Each child view is looked up in a fixed order, and the first one that is missing throws
         * a NullPointerException with a decoded message; the layout must contain all five ids.
         */
        public ViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            View findViewById = view.findViewById(R.id.check_box);
            if (findViewById != null) {
                checkBox = (CheckBox)findViewById;
                findViewById = view.findViewById(R.id.icon_image_view);
                if (findViewById != null) {
                    iconView = (ImageView)findViewById;
                    findViewById = view.findViewById(R.id.title_text_view);
                    if (findViewById != null) {
                        titleView = (TextView)findViewById;
                        findViewById = view.findViewById(R.id.content_text_view);
                        if (findViewById != null) {
                            contentView = (TextView)findViewById;
                            findViewById = view.findViewById(R.id.front_view);
                            if (findViewById != null) {
                                frontView = (ViewGroup)findViewById;
                                return;
                            }
                            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Stores the new state before forwarding it, so the external listener already sees checked
     * updated.
     */
    public static final void handleCheckedChange(OrganizerListItem organizerListItem, CompoundButton compoundButton, boolean isChecked) {
        organizerListItem.checked = isChecked;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = organizerListItem.checkedListener;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }

}
