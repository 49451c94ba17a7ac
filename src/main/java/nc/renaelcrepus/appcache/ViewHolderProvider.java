/*
 * Adds no members and only binds AdapterItem2's type to a BaseViewHolder subtype.
 */
package nc.renaelcrepus.appcache;

public interface ViewHolderProvider<VH extends BaseViewHolder> extends AdapterItem2<VH> {
}
