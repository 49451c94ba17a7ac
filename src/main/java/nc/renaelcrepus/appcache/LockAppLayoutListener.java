/*
 * Resizes the lock screen's two panels by orientation whenever LockAppView lays out. It edits the
 * percent layout info of the lock panel area and the unlock area, then reassigns their layout
 * params so the new percentages apply. pendingStatus holds the last orientation handled, and a
 * negative value means none was recorded yet. The first layout records the orientation. Later
 * layouts act only when the orientation differs from the recorded one. Both views must use
 * PercentRelativeLayout params, or the casts throw ClassCastException.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oh.app.modules.applock.lockscreen.LockAppView;

import nc.renaelcrepus.eeb.moc.ColorExtractor;

public final class LockAppLayoutListener implements View.OnLayoutChangeListener {
    public final LockAppView lockView;


    public LockAppLayoutListener(LockAppView lockView) {
        this.lockView = lockView;
    }


    /**
     * Orientation values follow Android's Configuration constants: 1 is portrait and 2 is
     * landscape.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // First layout: remember the orientation and only adjust for landscape
        if(this.lockView.pendingStatus < 0) {
            // Both lockStyle and pendingStatus take the initial orientation, so the next layout in
            // the same orientation falls into the no-change path.
            this.lockView.lockStyle = this.lockView.getResources().getConfiguration().orientation;
            this.lockView.pendingStatus = this.lockView.lockStyle;
            // Only landscape needs adjusting at first layout. Portrait keeps the percentages the
            // views already carry.
            if(this.lockView.pendingStatus == 2) {
                RelativeLayout lockPanelArea = this.lockView.lockPanelArea;
                Preconditions.requireNotNull(lockPanelArea);
                ViewGroup.LayoutParams layout = lockPanelArea.getLayoutParams();
                // Every branch below requires layout params to exist, and a view not yet given
                // params fails here with NullPointerException.
                if(layout == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                PercentRelativeLayout.LayoutParams lockPanelLayoutParams = (PercentRelativeLayout.LayoutParams)layout;
                PercentLayoutHelper.PercentLayoutInfo lockPercentLayoutInfo = (lockPanelLayoutParams).getPercentLayoutInfo();
                Preconditions.requireNotNullMessage(lockPercentLayoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Landscape lock panel: half the width, 77.74% of the height, and 11.13% top
                // margin.
                lockPercentLayoutInfo.widthPercent = 0.5f;
                lockPercentLayoutInfo.heightPercent = 0.7774f;
                lockPercentLayoutInfo.topMarginPercent = 0.1113f;

                RelativeLayout lockPanelArea1 = this.lockView.lockPanelArea;
                Preconditions.requireNotNull(lockPanelArea1);
                // Editing the percent info in place does not request a layout; setting the params
                // back does.
                lockPanelArea1.setLayoutParams(lockPanelLayoutParams);
                View unlockArea = this.lockView.unlockArea;
                Preconditions.requireNotNull(unlockArea);
                ViewGroup.LayoutParams unlockLayoutParams = unlockArea.getLayoutParams();
                if(unlockLayoutParams == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                PercentRelativeLayout.LayoutParams unlockPanelLayoutParams = (PercentRelativeLayout.LayoutParams)unlockLayoutParams;
                PercentLayoutHelper.PercentLayoutInfo unlockPercentLayoutInfo = (unlockPanelLayoutParams).getPercentLayoutInfo();
                Preconditions.requireNotNullMessage(unlockPercentLayoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Landscape unlock area: half width and full height, starting 48% from the left,
                // so it slightly overlaps the lock panel's 50% width.
                unlockPercentLayoutInfo.widthPercent = 0.5f;
                unlockPercentLayoutInfo.heightPercent = 1f;
                unlockPercentLayoutInfo.leftMarginPercent = 0.48f;
                View unlockArea1 = this.lockView.unlockArea;
                Preconditions.requireNotNull(unlockArea1);
                unlockArea1.setLayoutParams(unlockPanelLayoutParams);
            }

            // Returning here keeps the first pass from also running the orientation-change logic
            // below.
            return;
        }

        int k = this.lockView.getResources().getConfiguration().orientation;
        // Setting layout params below triggers another layout pass. That pass sees the same
        // orientation and changes nothing, which stops a layout loop.
        if(this.lockView.pendingStatus == k) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        else {
            // Record the new orientation before resizing, so the relayouts caused below take the
            // unchanged path.
            this.lockView.pendingStatus = k;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), this.lockView.pendingStatus);
            int v = this.lockView.pendingStatus;
            if(v != 1) {
                // Orientations other than portrait and landscape, such as undefined (0), are
                // recorded but leave the layout untouched.
                if (v != 2) {
                    return;
                }

                RelativeLayout lockPanelArea = this.lockView.lockPanelArea;
                Preconditions.requireNotNull(lockPanelArea);
                ViewGroup.LayoutParams layout = lockPanelArea.getLayoutParams();
                if (layout == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                PercentRelativeLayout.LayoutParams lockPanelLayoutParams = (PercentRelativeLayout.LayoutParams) layout;
                PercentLayoutHelper.PercentLayoutInfo lockPercentLayoutInfo = (lockPanelLayoutParams).getPercentLayoutInfo();
                Preconditions.requireNotNullMessage(lockPercentLayoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Tall screens give the lock panel 57% width at full height with no top margin.
                // Other screens use 52% width with the same height and top margin as the first
                // landscape layout.
                if(ColorExtractor.isTallScreen()) {
                    lockPercentLayoutInfo.widthPercent = 0.57f;
                    lockPercentLayoutInfo.heightPercent = 1f;
                    lockPercentLayoutInfo.topMarginPercent = 0f;
                }
                else {
                    lockPercentLayoutInfo.widthPercent = 0.52f;
                    lockPercentLayoutInfo.heightPercent = 0.7774f;
                    lockPercentLayoutInfo.topMarginPercent = 0.1113f;
                }

                RelativeLayout lockPanelArea1 = this.lockView.lockPanelArea;
                // Unlike the lookups above, a null panel here is skipped rather than rejected.
                if(lockPanelArea1 != null) {
                    lockPanelArea1.setLayoutParams(lockPanelLayoutParams);
                }

                View unlockArea = this.lockView.unlockArea;
                Preconditions.requireNotNull(unlockArea);
                ViewGroup.LayoutParams unlockLayoutParams = unlockArea.getLayoutParams();
                if (unlockLayoutParams == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                PercentRelativeLayout.LayoutParams unlockPanelLayoutParams = (PercentRelativeLayout.LayoutParams) unlockLayoutParams;
                PercentLayoutHelper.PercentLayoutInfo unlockPercentLayoutInfo = (unlockPanelLayoutParams).getPercentLayoutInfo();
                Preconditions.requireNotNullMessage(unlockPercentLayoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Landscape change: the unlock area fills the right half from 50% left, 6% down,
                // at full height.
                unlockPercentLayoutInfo.widthPercent = 0.5f;
                unlockPercentLayoutInfo.heightPercent = 1f;
                unlockPercentLayoutInfo.leftMarginPercent = 0.5f;
                unlockPercentLayoutInfo.topMarginPercent = 0.06f;

                View unlockArea1 = this.lockView.unlockArea;
                if(unlockArea1 != null) {
                    unlockArea1.setLayoutParams(unlockPanelLayoutParams);
                }
            }
            else {
                RelativeLayout lockPanelArea = this.lockView.lockPanelArea;
                Preconditions.requireNotNull(lockPanelArea);
                ViewGroup.LayoutParams layout = lockPanelArea.getLayoutParams();
                if (layout == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                PercentRelativeLayout.LayoutParams lockPanelLayoutParams = (PercentRelativeLayout.LayoutParams) layout;
                PercentLayoutHelper.PercentLayoutInfo lockPercentLayoutInfo = (lockPanelLayoutParams).getPercentLayoutInfo();
                Preconditions.requireNotNullMessage(lockPercentLayoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Portrait lock panel: full width, the top 48.8% of the height, no top margin.
                lockPercentLayoutInfo.widthPercent = 1f;
                lockPercentLayoutInfo.heightPercent = 0.488f;
                lockPercentLayoutInfo.topMarginPercent = 0f;

                RelativeLayout lockPanelArea1 = this.lockView.lockPanelArea;
                if(lockPanelArea1 != null) {
                    lockPanelArea1.setLayoutParams(lockPanelLayoutParams);
                }

                View unlockArea = this.lockView.unlockArea;
                Preconditions.requireNotNull(unlockArea);
                ViewGroup.LayoutParams unlockLayoutParams = unlockArea.getLayoutParams();
                if (unlockLayoutParams == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                PercentRelativeLayout.LayoutParams unlockPanelLayoutParams = (PercentRelativeLayout.LayoutParams) unlockLayoutParams;
                PercentLayoutHelper.PercentLayoutInfo unlockPercentLayoutInfo = (unlockPanelLayoutParams).getPercentLayoutInfo();
                Preconditions.requireNotNullMessage(unlockPercentLayoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Portrait unlock area: full width, 56% of the height, no left margin. Together
                // with the panel's 48.8%, the two heights add up to more than 100%.
                unlockPercentLayoutInfo.widthPercent = 1f;
                unlockPercentLayoutInfo.heightPercent = 0.56f;
                unlockPercentLayoutInfo.leftMarginPercent = 0f;

                View unlockArea1 = this.lockView.unlockArea;
                if(unlockArea1 != null) {
                    unlockArea1.setLayoutParams(unlockPanelLayoutParams);
                }
            }
        }

    }
}
