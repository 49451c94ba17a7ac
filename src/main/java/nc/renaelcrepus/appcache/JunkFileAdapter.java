/*
 * Shows one AppJunkInfo file as a RecyclerView row. The constructor picks a resource icon from the
 * path, and onBindViewHolder fills a FileViewHolder with a cached display name, an icon, the
 * formatted size and a tri-state check. Tapping the check area runs toggleCheck, which stores the
 * new state on the item and notifies the DataChangeListener. Tapping the row runs shareFile, which
 * hands the file to another app through an intent. For paths matching either of two decoded
 * patterns, loadPackageIcon runs on a background executor, reads the archive's application icon
 * and posts applyIcon back to the main thread, and release sets a flag that makes both icon
 * methods return without effect.
 */
package nc.renaelcrepus.appcache;

import android.webkit.MimeTypeMap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class JunkFileAdapter extends AbstractRecyclerItem implements AdapterItem {
    public final Context context;
    /**
     * Type code; value 2 switches naming to the modification date, the icon to the audio drawable
     * and the share MIME fallback to a decoded extension.
     */
    public final int fileType;
    public final AppJunkInfo junkInfo;
    public final int iconResId;
    /**
     * Check value shown by ThreeStateView, kept on the item so a rebind of a recycled holder
     * restores it.
     */
    public int checkState;
    /**
     * Filled lazily on first bind and reused afterwards, so it is computed once per item.
     */
    public String displayName;
    /**
     * Set by release; once true, loadPackageIcon and applyIcon return without doing anything.
     */
    public boolean released;
    /**
     * Application icon read from the package archive; when non-null it takes priority over every
     * resource icon in onBindViewHolder.
     */
    public Drawable icon;
    /**
     * Optional listener; while null, a toggle updates only the item and its view.
     */
    public DataChangeListener callback;

    public JunkFileAdapter(Context context, int fileType, AppJunkInfo junkInfo) {
        super();
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.fileType = fileType;
        this.junkInfo = junkInfo;
        // Chooses the resource icon from the part of the path after its last decoded delimiter,
        // once here rather than on every bind.
        this.iconResId = FileIconResolver.getFileIconRes(StringUtils.substringAfterLast(junkInfo.filePath, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 2));
        // New items start in state 1, the same value toggleCheck sets when leaving state 0.
        this.checkState = 1;
    }

    /**
     * Builds an intent from a decoded action, a URI for the file and a MIME type derived from the
     * path, and starts it from the item's context.
     */
    public static final void shareFile(JunkFileAdapter adapter, View view) {
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(adapter.junkInfo.filePath);
            Uri uri = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUriForFile(file) : Uri.fromFile(file);
            String str;
            // Text after the last decoded delimiter is looked up as an extension; with no
            // delimiter the type stays null and goes to the fallback below.
            int indexOf = StringUtils.lastIndexOf(adapter.junkInfo.filePath, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            if (indexOf != -1) {
                str = adapter.junkInfo.filePath.substring(indexOf + 1);
                Preconditions.requireNotNullMessage(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str);
            } else {
                str = null;
            }
            // Fall back to a default type when the extension gives none
            if (TextUtils.isEmpty(str)) {
                // Type 2 retries with a decoded extension; other types get no usable fallback, so
                // the type can still be null when passed to setDataAndType.
                if (adapter.fileType == 2) {
                    str = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    str = "";
                }
                str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str);
            }
            intent.setDataAndType(uri, str);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read
            // the content URI.
            intent.addFlags(1);
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            Context context = adapter.context;
            Toast.makeText(context, context.getString(R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the main thread through the post in loadPackageIcon; the released check stops a late
     * post from writing into views after release.
     */
    public static final void applyIcon(JunkFileAdapter adapter, FileViewHolder holder) {
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adapter.released) {
            return;
        }
        holder.iconView.setImageDrawable(adapter.icon);
    }

    /**
     * Runs on ExecutorHolder.executor from onBindViewHolder, so the archive read stays off the
     * main thread and views are only touched by the posted applyIcon.
     */
    public static final void loadPackageIcon(JunkFileAdapter adapter, FileViewHolder holder) {
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adapter.released) {
            return;
        }
        // Any exception is swallowed, leaving the resource icon set during bind on screen.
        try {
            PackageManager pm = adapter.context.getPackageManager();
            // A null result means the file could not be read as a package archive, and the icon
            // field keeps its previous value.
            PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(adapter.junkInfo.filePath, 1);
            if (packageArchiveInfo != null) {
                adapter.icon = packageArchiveInfo.applicationInfo.loadIcon(pm);
            }
            // Views may only be changed on the main looper, hence the post instead of a direct
            // call.
            new Handler(Looper.getMainLooper()).post(() -> applyIcon(adapter, holder));
        } catch (Exception ignored) {
        }
    }

    /**
     * Flips the check: state 0 becomes 1 and any other value becomes 0, so a row showing 2 goes to
     * 0 on one tap.
     */
    public static final void toggleCheck(JunkFileAdapter adapter, FileViewHolder holder, View view) {
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int newState = holder.threeStateView.getState() != 0 ? 0 : 1;

        // Stored on the item before the view so a later rebind shows the same state.
        adapter.checkState = newState;

        holder.threeStateView.setState(newState);
        DataChangeListener callback;
        callback = adapter.callback;
        if (callback != null) {
            Preconditions.requireNotNullObject(callback);
            // Called after item and view agree, so a listener reading checkState sees the new
            // value.
            callback.onDataChanged();
        }
    }

    /**
     * Wraps the row view in a FileViewHolder; being an inner class, the holder stays tied to this
     * item instance.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new FileViewHolder(view, adapter);
    }

    /**
     * Runs on every bind, so the icon, texts and both click listeners are set again each time a
     * recycled holder is reused.
     */
    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int index, List payloads) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Name is computed only while empty: type 2 rows show the modification time formatted with
        // a decoded date pattern, all other rows show the file's last path segment.
        if (this.fileType == 2) {
            String str;
            if (TextUtils.isEmpty(this.displayName)) {
                str = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(junkInfo.modifyTime));
                displayName = str;
            }
        } else if (TextUtils.isEmpty(this.displayName)) {
            this.displayName = new File(this.junkInfo.filePath).getName();
        }
        // Icon priority is the loaded archive icon, then the audio drawable for type 2, then the
        // resource icon from the constructor.
        if (icon != null) {
            holder.iconView.setImageDrawable(this.icon);
        } else if (fileType == 2) {
            holder.iconView.setImageResource(R.drawable.svg_file_icon_audio);
        } else {
            holder.iconView.setImageResource(iconResId);
            // A path containing either decoded substring starts a background load of the archive
            // icon, and the resource icon stays shown until it arrives.
            if (StringUtils.contains(junkInfo.filePath, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) ||
                    StringUtils.contains(junkInfo.filePath, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                ExecutorHolder.executor.execute(() -> loadPackageIcon(this, holder));
            }
        }
        holder.titleView.setText(this.displayName);
        holder.subtitleView.setText(FileSizeFormatter.INSTANCE.format(this.junkInfo.fileSize, true));
        holder.threeStateView.setState(this.checkState);
        // Both lambdas capture this item and this holder, so clicks act on the item the holder was
        // last bound to.
        holder.checkboxContainer.setOnClickListener(v -> {
            toggleCheck(this, holder, v);
        });
        View view = holder.itemView;
        view.setOnClickListener(v -> {
            shareFile(this, v);
        });
    }

    /**
     * Identity equality, so two items describing the same file are still distinct.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    /**
     * Mixes the context's hash with fileType; a context hash of 10 and type 2 give 10 * 31 + 2 =
     * 312, which distinct items of the same context and type also share.
     */
    @Override
    public int hashCode() {
        return (this.context.hashCode() * 31) + this.fileType;
    }

    /**
     * Only sets the flag; a load already running still finishes, but its result is not applied to
     * views.
     */
    @Override
    public void release() {
        this.released = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_clean_file_detail_item;
    }

    /**
     * Holds the five views each bind writes to, looked up once when the holder is created.
     */
    public final class FileViewHolder extends BaseViewHolder {
        public AppCompatImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public ThreeStateView threeStateView;
        public ViewGroup checkboxContainer;

        public FileViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.requireNotNullParameter(JunkFileAdapter.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each view is looked up by id in the row and checked with Preconditions before being
            // cast to its widget type.
            View iconImageView = view.findViewById(R.id.icon_image_view);
            Preconditions.requireNotNullMessage(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) iconImageView;
            View titleLabel = view.findViewById(R.id.title_label);
            Preconditions.requireNotNullMessage(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleLabel;
            View subtitleLabel = view.findViewById(R.id.subtitle_label);
            Preconditions.requireNotNullMessage(subtitleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) subtitleLabel;
            View findViewById4 = view.findViewById(R.id.three_state_view);
            Preconditions.requireNotNullMessage(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) findViewById4;
            View findViewById5 = view.findViewById(R.id.checkbox_container);
            Preconditions.requireNotNullMessage(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) findViewById5;
        }
    }
}
