package nc.renaelcrepus.appcache;

import android.view.View;

public class CheckToggleListener implements View.OnClickListener
{
	public final CheckToggleHost	host;

	/* ---------------------------------------------------------------------------- */

	public CheckToggleListener (CheckToggleHost host)
	{
		this.host	= host;
	}

	/* ---------------------------------------------------------------------------- */

	@Override
	public void onClick (View view)
	{
		// Update the save button, then toggle the check box and let the host react

		this.host.saveButton.setEnabled (this.host.preferences.isAllowed ());

		this.host.checkBox.toggle ();
		this.host.onCheckChanged (this.host.checkBox);
		this.host.refresh ();
	}
}
