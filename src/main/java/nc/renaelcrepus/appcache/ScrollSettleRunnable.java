/*
 * Runnable that, when run, passes the outer instance of its held DiscreteScrollView.d to the
 * static DiscreteScrollView.H.
 */
package nc.renaelcrepus.appcache;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ScrollSettleRunnable implements Runnable {
    public final DiscreteScrollView.d holder;

    public ScrollSettleRunnable(DiscreteScrollView.d innerHolder) {
        this.holder = innerHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        DiscreteScrollView.H(this.holder.this$0);
    }
}
