/*
 * Describes one device row for a recycler list, holding its type, name, IP and a flag for this
 * device. It creates a DeviceViewHolder for the item_wifi_security_device layout. On bind, it
 * copies the fields into the holder's views. The holder finds its views once in its constructor,
 * so binding only sets text, visibility and the icon. An item is equal only to itself.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class WifiSecurityDeviceItem extends AbstractRecyclerItem {
    public final String deviceIp;
    public final String deviceName;
    /**
     * Only 0, 1 and 2 select a drawable at bind time; other values are kept but affect nothing
     * else.
     */
    public final int deviceType;
    /**
     * Decides whether the my-device label is shown on this row.
     */
    public final boolean isThisDevice;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DeviceViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        // The holder must be the DeviceViewHolder made by createViewHolder, or the cast fails.
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
        Preconditions.requireNotNullParameter(deviceViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        deviceViewHolder.nameView.setText(this.deviceName);
        // The IP text is a fixed prefix joined to deviceIp by concatMessage.
        deviceViewHolder.ipView.setText(Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), this.deviceIp));
        // 0 is View.VISIBLE and 8 is View.GONE, so rows for other devices leave no space for the
        // label.
        deviceViewHolder.myDeviceView.setVisibility(this.isThisDevice ? 0 : 8);
        // 0: phone, 1: PC, 2: unknown; any other type leaves the icon as it is
        int type = this.deviceType;
        int iconRes = R.drawable.svg_wifi_security_detail_unknown;
        // Type 1 picks the PC icon, type 2 keeps the unknown default set above, and type 0 skips
        // this block and gets the phone icon below.
        if (type != 0) {
            if (type == 1) {
                iconRes = R.drawable.svg_wifi_security_detail_pc;
            } else if (type != 2) {
                // Returning here skips setImageResource, so a reused holder keeps the icon of the
                // item it showed before.
                return;
            }
            deviceViewHolder.iconView.setImageResource(iconRes);
            return;
        }
        iconRes = R.drawable.svg_wifi_security_detail_phone;
        deviceViewHolder.iconView.setImageResource(iconRes);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two items built from the same values are still unequal.
        return this == obj;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_device;
    }

    /**
     * Name and IP must be non-null; the type is not range-checked, so an unknown value only
     * changes what happens to the icon at bind time.
     */
    public WifiSecurityDeviceItem(int deviceType, String deviceName, String deviceIp, boolean isThisDevice) {
        Preconditions.requireNotNullParameter(deviceName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(deviceIp, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceIp = deviceIp;
        this.isThisDevice = isThisDevice;
    }

    /**
     * Finds its four views once per holder. Each lookup must succeed, and the name, my-device and
     * IP views must be TextViews and the icon an AppCompatImageView, or the casts fail.
     */
    public static final class DeviceViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView myDeviceView;
        public final TextView nameView;
        public final TextView ipView;

        public DeviceViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View nameLabel = view.findViewById(R.id.deviceNameLabel);
            Preconditions.requireNotNullMessage(nameLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.nameView = (TextView) nameLabel;
            View myDeviceLabel = view.findViewById(R.id.myDeviceLabel);
            Preconditions.requireNotNullMessage(myDeviceLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.myDeviceView = (TextView) myDeviceLabel;
            View ipLabel = view.findViewById(R.id.deviceIpLabel);
            Preconditions.requireNotNullMessage(ipLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.ipView = (TextView) ipLabel;
            View iconImage = view.findViewById(R.id.iconImageView);
            Preconditions.requireNotNullMessage(iconImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) iconImage;
        }
    }
}
