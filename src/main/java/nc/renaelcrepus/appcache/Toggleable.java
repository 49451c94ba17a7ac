package nc.renaelcrepus.appcache;

/**
 * Something that can be switched on and off.
 */
public interface Toggleable {

	void setChecked(boolean checked);

	boolean isChecked();
}
