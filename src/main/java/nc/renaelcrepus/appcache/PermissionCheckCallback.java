/*
 * Permission check that returns NodeFinder.isServiceEnabled() and ignores the service passed to
 * its constructor.
 */
package nc.renaelcrepus.appcache;

import com.oh.permission.acquire.PermissionService;

public class PermissionCheckCallback implements PermissionService.PermissionCheck {
    public PermissionCheckCallback(PermissionService service) {
    }

    @Override
    public boolean check() {
        return NodeFinder.isServiceEnabled();
    }
}
