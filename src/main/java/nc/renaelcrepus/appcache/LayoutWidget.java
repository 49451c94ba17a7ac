package nc.renaelcrepus.appcache;

/** A widget of a layout tree (see TreeNode). */
public class LayoutWidget {
}
