/*
 * List row for the Wi-Fi security screen. It shows the network name inside a speed label and has a
 * button that opens the speed-test activity. The item holds the network name; binding fills a
 * string resource with it and sets the click listener. On click, the activity is started from the
 * button's context and a message is logged.
 */
package nc.renaelcrepus.appcache;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

import java.util.Arrays;
import java.util.List;

public final class WifiSpeedItem extends AbstractRecyclerItem {
    /**
     * Checked non-null in the constructor.
     */
    public final String networkName;

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_network_speed;
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView speedLabel;
        public final Button testSpeedButton;
        /**
         * Looks up both views once per holder; a missing id fails here when the holder is created.
         */
        public ViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.speedLabel = view.findViewById(R.id.networkSpeedLabel);
            Preconditions.requireNotNullMessage(speedLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.testSpeedButton = view.findViewById(R.id.testSpeedButton);
            Preconditions.requireNotNullMessage(testSpeedButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public WifiSpeedItem(String networkName) {
        super();
        Preconditions.requireNotNullParameter(networkName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.networkName = networkName;
    }

    /**
     * The button's context starts the activity, so the same context the row is shown in launches
     * it.
     */
    public static final void onTestSpeedClick(ViewHolder holder, View view) {
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.testSpeedButton.getContext().startActivity(
                new Intent(holder.testSpeedButton.getContext(), WifiSecurityTestSpeedActivity.class));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List list) {
        ViewHolder h = (ViewHolder) holder;
        Preconditions.requireNotNullParameter(h, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] objArr = {networkName};
        // The network name fills the resource's first placeholder; Arrays.copyOf only copies the
        // one-element argument array.
        String format = String.format(DensityUtils.getStringRes(R.string.wifi_security_wifi_network_speed), Arrays.copyOf(objArr, objArr.length));
        Preconditions.requireNotNullMessage(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        h.speedLabel.setText(format);
        // Set on every bind and capturing h, so a recycled holder's button always acts through its
        // current holder.
        h.testSpeedButton.setOnClickListener(v -> onTestSpeedClick(h, v));
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}
