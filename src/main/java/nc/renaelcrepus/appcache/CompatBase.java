/*
 * Class targeted at API 18 that inherits GlIdAllocator and implements GlState without adding
 * members.
 */
package nc.renaelcrepus.appcache;

import android.annotation.TargetApi;

@TargetApi(value = 18)
public class CompatBase extends GlIdAllocator implements GlState {
}
