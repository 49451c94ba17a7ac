package nc.renaelcrepus.appcache;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's full-screen activities (see {@link BaseDialogActivity}): an AppCompatActivity.
 */
public abstract class StateOwner extends AppCompatActivity {
}
