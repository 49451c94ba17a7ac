package nc.renaelcrepus.appcache;

/**
 * A list item that holds resources (loaded pictures, running tasks) and lets them go when its screen closes.
 */
public interface AdapterItem {

    void release();
}
