/*
 * A RecyclerView row for one category of junk files. It gathers AppJunkInfo entries, skipping
 * repeated file paths, keeps a running total of their sizes, and binds an icon, title, size,
 * progress bar and divider from its type, scanning and hidden state. JunkViewHolder finds the
 * row's views in the layout named by getLayoutId, and onBindViewHolder fills them. A tap hands the
 * entries to DetailDataHolder and opens an image or file detail screen, chosen by type.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class JunkGroupItem extends AbstractRecyclerItem implements AdapterItem {


    public final Context context;
    /**
     * Types 1 to 5 pick the video, audio, picture, file and emoji icons. Types 1, 3, 5, 6 and 7
     * open the image detail screen.
     */
    public final int type;
    public final String title;
    /**
     * path and extraPath are used only as extras for the detail activity.
     */
    public final String path;
    public final String extraPath;
    /**
     * No two entries here share a filePath, because addJunkInfo enforces this.
     */
    public final ArrayList<AppJunkInfo> junkInfos;
    /**
     * The sum of fileSize over the entries that addJunkInfo accepted.
     */
    public long totalSize;
    /**
     * Starts true in the constructor, and nothing in this class sets it back.
     */
    public boolean scanning;
    /**
     * When true, the row's bottom divider is hidden.
     */
    public boolean hidden;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new JunkViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter,
                                 RecyclerView.ViewHolder holder, int i, List list) {
        // The holder must be a JunkViewHolder made by createViewHolder, or the cast throws
        // ClassCastException.
        JunkViewHolder viewHolder = (JunkViewHolder) holder;
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.titleView.setText(title);
        viewHolder.sizeView.setText(FileSizeFormatter.INSTANCE.format(totalSize, true));
        // A zero total is shown in the translucent black colour, and any other total in green.
        if (totalSize == 0) {
            viewHolder.sizeView.setTextColor(ContextCompat.getColor(this.context,
                    R.color.black_36_transparent));
        } else {
            viewHolder.sizeView.setTextColor(ContextCompat.getColor(this.context,
                    R.color.primary_green));
        }
        // Types other than 1 to 5 set no icon here, so the image view keeps whatever image it
        // already had.
        switch (type) {
            case 1:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_video);
                break;
            case 2:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_audio);
                break;
            case 3:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_picture);
                break;
            case 4:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_file);
                break;
            case 5:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_emoji);
                break;
            default:
                break;
        }
        if (hidden) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        // While scanning, the size and arrow are made INVISIBLE rather than GONE. They keep their
        // space, so the row does not reflow when scanning ends.
        if (scanning) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setVisibility(View.INVISIBLE);
            viewHolder.rightIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.sizeView.setVisibility(View.VISIBLE);
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind, so a reused view opens the item now bound to
        // it.
        viewHolder.itemView.setOnClickListener(v -> startDetailActivity(this, v));
    }

    /**
     * Each add is a linear scan of the list. TextUtils.equals treats two null paths as equal. For
     * example, adding (/x, 100), then (/y, 50), then (/x, 100) again leaves two entries and a
     * totalSize of 150.
     */
    public final void addJunkInfo(AppJunkInfo appJunkInfo) {
        Preconditions.requireNotNullParameter(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (AppJunkInfo existing : junkInfos) {
            if (TextUtils.equals(existing.filePath, appJunkInfo.filePath)) {
                return;
            }
        }
        junkInfos.add(appJunkInfo);
        totalSize += appJunkInfo.fileSize;
    }

    /**
     * The context and all three strings must be non-null. The item starts with no entries, a zero
     * total, scanning set and the divider shown.
     */
    public JunkGroupItem(Context context,
                         int type, String title,
                         String path, String extraPath) {
        super();
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(extraPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.type = type;
        this.title = title;
        this.path = path;
        this.extraPath = extraPath;
        junkInfos = new ArrayList<>();
        scanning = true;
    }

    @Override
    public int getLayoutId() {
        // The layout in which JunkViewHolder looks up its six views by id.
        return R.layout.speical_clean_home_common_item;
    }

    /**
     * Equality is by identity only, so two rows with the same data are still different items.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    /**
     * Folds in context, type, title, junkInfos, totalSize, scanning and hidden, multiplying by 31
     * between steps, so the value changes as entries are added or flags flip.
     */
    @Override
    public int hashCode() {
        return ((((((StringBuilders.hashCombine(title, ((context.hashCode() * 31) + type) * 31, 31) + junkInfos.hashCode()) * 31) + Long.hashCode(this.totalSize)) * 31) + Boolean.hashCode(this.scanning)) * 31) + Boolean.hashCode(this.hidden);
    }

    /**
     * This row holds nothing that needs freeing.
     */
    @Override
    public void release() {
    }

    /**
     * An inner class, so each holder is tied to the JunkGroupItem that created it. It looks up the
     * icon, title, size, divider, progress bar and arrow views once, and each result is checked
     * before it is cast.
     */
    public final class JunkViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final View bottomLine;
        public final ProgressBar progressBar;
        public final View rightIcon;

        public JunkViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.requireNotNullParameter(JunkGroupItem.this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(view,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            View iconImage = view.findViewById(R.id.icon_image_view);
            Preconditions.requireNotNullMessage(iconImage,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) iconImage;
            View titleLabel = view.findViewById(R.id.title_label);
            Preconditions.requireNotNullMessage(titleLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleLabel;
            View sizeLabel = view.findViewById(R.id.size_label);
            Preconditions.requireNotNullMessage(sizeLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) sizeLabel;
            View bottomLineView = view.findViewById(R.id.bottom_line_view);
            Preconditions.requireNotNullMessage(bottomLineView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = bottomLineView;
            View scanProgressBar = view.findViewById(R.id.scan_progress_bar);
            Preconditions.requireNotNullMessage(scanProgressBar,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) scanProgressBar;
            View rightIconView = view.findViewById(R.id.right_icon);
            Preconditions.requireNotNullMessage(rightIconView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rightIcon = rightIconView;
        }
    }

    /**
     * The intent carries only type, path and extraPath, while the entry list goes to the detail
     * screen through DetailDataHolder. For example, type 2 (audio) opens FileDetailActivity and
     * type 3 opens ImageDetailActivity.
     */
    public static final void startDetailActivity(JunkGroupItem junkGroupItem, View view) {
        Preconditions.requireNotNullParameter(junkGroupItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DetailDataHolder.setJunkInfos(junkGroupItem.junkInfos);
        Intent intent =
                (junkGroupItem.type == 1 ||
                        junkGroupItem.type == 3 ||
                        junkGroupItem.type == 5 ||
                        junkGroupItem.type == 6 ||
                        junkGroupItem.type == 7)
                        ? new Intent(junkGroupItem.context,
                        ImageDetailActivity.class)
                        : new Intent(junkGroupItem.context,
                                FileDetailActivity.class);
        if (junkGroupItem.type == 1 ||
                junkGroupItem.type == 3 ||
                junkGroupItem.type == 5 ||
                junkGroupItem.type == 6 ||
                junkGroupItem.type == 7) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), junkGroupItem.type);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), junkGroupItem.path);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), junkGroupItem.extraPath);
        } else {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), junkGroupItem.type);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), junkGroupItem.path);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), junkGroupItem.extraPath);
        }
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(junkGroupItem.context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        junkGroupItem.context.startActivity(intent);
    }

    /**
     * This only changes the field, and the divider updates on the row's next bind.
     */
    public final void setHidden(boolean bool) {
        this.hidden = bool;
    }
}
