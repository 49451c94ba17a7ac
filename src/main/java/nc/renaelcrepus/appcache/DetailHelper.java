package nc.renaelcrepus.appcache;

/**
 * Adds nothing to DimensionDependency; it only passes the run to the parent constructor.
 */
public class DetailHelper extends DimensionDependency {
    public DetailHelper(WidgetRun run) {
        super(run);
    }
}
