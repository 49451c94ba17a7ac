/*
 * Shows a confirmation dialog for the activity's danger item, or runs the proceed action at once
 * when that item is marked safe. The dialog shows up to six app icons, drawn from the alias map
 * keys that also have an entry in the label map. OK and Cancel are wired to DangerItemBinder
 * handlers. The created dialog is stored on the binder before its window is resized.
 */
package nc.renaelcrepus.appcache;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusDetailActivity;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.eeb.moc.ColorExtractor;

import java.util.HashMap;
import java.util.Iterator;

public final class AntiVirusOpenDialogAction extends LambdaBase implements Function0<Unit>
{
    public final AntiVirusDetailActivity activity;
    
    public AntiVirusOpenDialogAction(final AntiVirusDetailActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public Unit invoke() {
        final AntiVirusDetailActivity context = activity;
        final BaseDialogActivity host = context;
        final AntiVirusProceedAction proceedAction = new AntiVirusProceedAction(context);
        final DangerItemBinder dangerItemBinder = context.dialogItem;
        // dialogItem must be set before this runs; a null value goes to the uninitialized-property
        // helper and then throws.
        if (dangerItemBinder == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        // A safe item skips the dialog entirely, so no icons are built and selected is left
        // untouched.
        if (dangerItemBinder.safe) {
            proceedAction.invoke();
            return Unit.INSTANCE;
        }
        dangerItemBinder.selected = true;
        // The Cancel handler receives the proceed action wrapped in a ResultDiscardingAction,
        // while OK gets only the host.
        final Function0 onCancel = new ResultDiscardingAction(proceedAction);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.requireNotNullParameter(onCancel, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_anti_virus_open_applock, null);
        inflate.findViewById(R.id.okButton).setOnClickListener(view -> DangerItemBinder.handleConfirm(host, view));
        inflate.findViewById(R.id.cancelButton).setOnClickListener(view -> DangerItemBinder.handleCancel(host, onCancel, view));
        final Iterable iterable = ColorExtractor.buildAliasMap().keySet();
        Preconditions.requireNotNullMessage(iterable, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // n counts only icons actually added, so keys without a label neither show nor use up a
        // slot; with eight labelled keys, the first six in iteration order get icons and the loop
        // still walks the rest.
        int n = 0;
        final Iterator<String> iterator = ((Iterable<String>) iterable).iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            // show at most six app icons
            if (n < 6 && ((HashMap) AppLabelProvider.instance.getLabelMap()).containsKey(s)) {
                final ImageView imageView = new ImageView(context);
                // Each icon is 30dp square with a 12dp right margin, converted to pixels by
                // DensityUtils.dp.
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp(30), DensityUtils.dp(30));
                layoutParams.rightMargin = DensityUtils.dp(12);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageDrawable(AppLabelProvider.instance.getIcon(s));
                ((LinearLayout) inflate.findViewById(R.id.iconListLinear)).addView(imageView);
                ++n;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate);
        builder.setCancelable(true);
        // The dialog is assigned to the binder in the same expression that shows it, so code
        // holding the binder can reach the live dialog.
        context.showDialog(dangerItemBinder.dialog = builder.create());
        final Dialog dialog = dangerItemBinder.dialog;
        Preconditions.requireNotNull(dialog);
        final Window window = dialog.getWindow();
        // getWindow may return null, and in that case the dialog keeps its default width.
        if (window != null) {
            StringBuilders.setWindowWidth(48, DisplayUtils.getScreenWidth(), window, -2);
        }
        return Unit.INSTANCE;
    }
}
