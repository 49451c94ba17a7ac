package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemList {

	public List<UrlConfig> items = new ArrayList<>();

	/**
	 * Builds a UrlConfig from each map of the input list.
	 *
	 * @param items list of item maps
	 */
	public ItemList(List<Map<String, ?>> items) {
		// Convert each map into a UrlConfig and collect into the list
		for (Map<String, ?> itemMap : items) {
			UrlConfig config = new UrlConfig(itemMap);
			this.items.add(config);
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.items);
		return StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, builder);
	}
}
