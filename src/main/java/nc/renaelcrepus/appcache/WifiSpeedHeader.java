/*
 * Shows a network delay figure, a download speed and an upload speed in a header view built from a
 * layout, and shows download speed as a tiered set of signal bars and points. The constructor
 * inflates the layout into this RelativeLayout and stores the three labels and seven indicator
 * views in fields. The setters then record each new value and write it into its label, so they
 * need those fields filled first. The download setter also compares the value with fixed
 * thresholds to choose a tier, then makes bars visible and changes point backgrounds for that
 * tier.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.LinkedHashMap;

@SuppressLint("")
public final class WifiSpeedHeader extends RelativeLayout {
    /**
     * Text labels for the three readings; the constructor fills them, and each setter throws if
     * its label is null.
     */
    public TextView netDelayLabel;
    public TextView netDownloadLabel;
    public TextView netUploadLabel;

    /**
     * Bar views that setNetDownloadSpeed makes visible, one more for each higher tier: none for
     * the lowest, up to all three for the highest.
     */
    public View signActiveView1;
    public View signActiveView2;
    public View signActiveView3;
    /**
     * Point views whose background setNetDownloadSpeed replaces with the enabled circle drawable
     * for the current tier.
     */
    public View signPointView1;
    public View signPointView2;
    public View signPointView3;
    public View signPointView4;

    /**
     * Last values passed to the setters, returned unchanged by the getters below.
     */
    public long netDelayTime;
    public long netDownloadSpeed;
    public long netUploadSpeed;

    public final long getNetDelayTime() {
        return this.netDelayTime;
    }

    public final long getNetDownloadSpeed() {
        return this.netDownloadSpeed;
    }

    public final long getNetUploadSpeed() {
        return this.netUploadSpeed;
    }

    /**
     * Stores the delay and shows it as the raw number followed by a decoded suffix, with no unit
     * conversion.
     */
    public final void setNetDelayTime(final long value) {
        this.netDelayTime = value;

        TextView textView = this.netDelayLabel;
        if (textView != null) {
            textView.setText(value + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Reached only if the reporting call above returns; throwing null raises a
            // NullPointerException, so the method never ends normally with a missing label.
            throw null;
        }
    }

    /**
     * Stores the speed, shows it formatted by FileSizeFormatter plus a decoded suffix, then lights
     * indicators by tier and returns from the first tier that matches. Indicators are only
     * switched on here; no branch hides a bar or restores a background.
     */
    public final void setNetDownloadSpeed(final long netDownloadSpeed) {
        this.netDownloadSpeed = netDownloadSpeed;

        TextView textView = this.netDownloadLabel;
        if (textView != null) {
            textView.setText(Preconditions.concatMessage(FileSizeFormatter.INSTANCE.format(netDownloadSpeed, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Light up the signal bars and points according to the download speed tier
            if (0L <= netDownloadSpeed && netDownloadSpeed < 524288L) {
                // Lowest tier, 0 up to 524287 (524288 is 512 × 1024): no bar is shown and only the
                // first point gets the enabled background.
                View signPointView2 = this.signPointView1;
                if (signPointView2 != null) {
                    signPointView2.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
                    return;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            // Second tier, 524288 up to 1048575 (1024 × 1024): the first bar becomes visible and
            // the second point is enabled.
            if (netDownloadSpeed < 1048576L && 524288 <= netDownloadSpeed) {
                View signActiveView1 = this.signActiveView1;
                if (signActiveView1 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                signActiveView1.setVisibility(View.VISIBLE);

                View signPointView3 = this.signPointView2;
                if (signPointView3 != null) {
                    signPointView3.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
                    return;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            // Third tier, 1048576 up to 1572863 (1.5 × 1048576): two bars are shown and points two
            // and three are enabled.
            final boolean isThirdLevel = netDownloadSpeed < 1572864L && 1048576 <= netDownloadSpeed;
            if (isThirdLevel) {
                View signActiveView1 = this.signActiveView1;
                if (signActiveView1 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                signActiveView1.setVisibility(View.VISIBLE);
                View signActiveView2 = this.signActiveView2;
                if (signActiveView2 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                signActiveView2.setVisibility(View.VISIBLE);

                View signPointView3 = this.signPointView2;
                if (signPointView3 == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                signPointView3.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);

                View signPointView4 = this.signPointView3;
                if (signPointView4 != null) {
                    signPointView4.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
                    return;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            // Reached for 1572864 and above, and also for any negative value, because a negative
            // value fails the lower bound of all three tier checks. For example, -1 lights all
            // three bars and points two to four.
            View signActiveView1 = this.signActiveView1;
            if (signActiveView1 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            signActiveView1.setVisibility(View.VISIBLE);

            View signActiveView2 = this.signActiveView2;
            if (signActiveView2 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            signActiveView2.setVisibility(View.VISIBLE);

            View signActiveView3 = this.signActiveView3;
            if (signActiveView3 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            signActiveView3.setVisibility(View.VISIBLE);

            View signPointView2 = this.signPointView2;
            if (signPointView2 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            signPointView2.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);

            View signPointView3 = this.signPointView3;
            if (signPointView3 == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            signPointView3.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);

            View signPointView4 = this.signPointView4;
            if (signPointView4 != null) {
                signPointView4.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Stores the upload speed and shows it formatted the same way as the download label, but
     * without any indicator change.
     */
    public final void setNetUploadSpeed(final long netUploadSpeed) {
        this.netUploadSpeed = netUploadSpeed;

        TextView textView = this.netUploadLabel;
        if (textView != null) {
            textView.setText(Preconditions.concatMessage(FileSizeFormatter.INSTANCE.format(netUploadSpeed, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Inflates the header layout and looks up every view that the setters use, so the setters can
     * be called once construction finishes.
     */
    public WifiSpeedHeader(final Context context) {
        super(context);

        // Checks the context argument before the inflater uses it.
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();

        // With attachToRoot true, inflate adds the layout's views to this layout and returns this
        // layout as the root, so each lookup below searches this header's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.done_page_wifi_header, this, true);

        View tv_delay_time = view.findViewById(R.id.net_delay_label);
        // Checks that the layout contains this id before the cast. The same check runs for each of
        // the ten lookups, so a layout missing any of these views fails during construction rather
        // than later in a setter.
        Preconditions.requireNotNullMessage(tv_delay_time, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.netDelayLabel = (TextView) tv_delay_time;

        View tv_download_speed = view.findViewById(R.id.net_download_label);
        Preconditions.requireNotNullMessage(tv_download_speed, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.netDownloadLabel = (TextView) tv_download_speed;

        View tv_upload_speed = view.findViewById(R.id.net_upload_label);
        Preconditions.requireNotNullMessage(tv_upload_speed, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.netUploadLabel = (TextView) tv_upload_speed;

        // The three bar views and four point views are stored as plain View fields because the
        // setters only change their visibility and background.
        View sign_active_view_1 = view.findViewById(R.id.sign_active_view_1);
        Preconditions.requireNotNullMessage(sign_active_view_1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView1 = sign_active_view_1;

        View sign_active_view_2 = view.findViewById(R.id.sign_active_view_2);
        Preconditions.requireNotNullMessage(sign_active_view_2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView2 = sign_active_view_2;

        View sign_active_view_3 = view.findViewById(R.id.sign_active_view_3);
        Preconditions.requireNotNullMessage(sign_active_view_3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView3 = sign_active_view_3;

        View sign_point_view_1 = view.findViewById(R.id.sign_point_view_1);
        Preconditions.requireNotNullMessage(sign_point_view_1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView1 = sign_point_view_1;

        View sign_point_view_2 = view.findViewById(R.id.sign_point_view_2);
        Preconditions.requireNotNullMessage(sign_point_view_2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView2 = sign_point_view_2;

        View sign_point_view_3 = view.findViewById(R.id.sign_point_view_3);
        Preconditions.requireNotNullMessage(sign_point_view_3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView3 = sign_point_view_3;

        View sign_point_view_4 = view.findViewById(R.id.sign_point_view_4);
        Preconditions.requireNotNullMessage(sign_point_view_4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView4 = sign_point_view_4;
    }
}
