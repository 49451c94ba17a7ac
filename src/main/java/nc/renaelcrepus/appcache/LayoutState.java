/*
 * Mutable holder of layout counters and flags whose only behaviour is toString. That string
 * reports the six int fields and leaves out infinite, preLayout and recycle.
 */
package nc.renaelcrepus.appcache;

public class LayoutState {
    public boolean infinite;
    public boolean preLayout;
    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    /**
     * recycle starts true and both line values start at 0; the other fields take Java defaults,
     * false or 0.
     */
    public boolean recycle = true;
    public int startLine = 0;
    public int endLine = 0;

    @Override
    public String toString() {
        return StringBuilders.startBuilder("LayoutState{mAvailable=")
                .append(this.available)
                .append(", mCurrentPosition=")
                .append(this.currentPosition)
                .append(", mItemDirection=")
                .append(this.itemDirection)
                .append(", mLayoutDirection=")
                .append(this.layoutDirection)
                .append(", mStartLine=")
                .append(this.startLine)
                .append(", mEndLine=")
                .append(this.endLine)
                .append('}').toString();
    }
}
