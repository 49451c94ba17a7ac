/*
 * Callback run when an observed animated value changes.
 */
package nc.renaelcrepus.appcache;

public interface ValueChangedListener {
	void onValueChanged();
}
