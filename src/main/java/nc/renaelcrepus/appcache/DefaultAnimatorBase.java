package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public abstract class DefaultAnimatorBase extends SimpleItemAnimator {

    public boolean supportsChangeAnimations = true;

    /**
     * 根据布局前后的位置信息确定起止坐标，并交给 {@link #animateChange} 处理。
     * SimpleItemAnimator does this (an ignored new holder keeps its start position; the ignore flag is visible
     * to the library alone).
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        return super.animateChange(oldHolder, newHolder, preLayoutInfo, postLayoutInfo);
    }

    /**
     * 为被移除的项目安排动画。
     *
     * @param viewHolder 被移除的项目。
     */
    public abstract boolean animateRemove(RecyclerView.ViewHolder viewHolder);

    /**
     * 为被添加的项目安排动画。
     *
     * @param viewHolder 被添加的项目。
     */
    public abstract boolean animateAdd(RecyclerView.ViewHolder viewHolder);

    /**
     * 为发生变化的项目安排动画。
     *
     * @param oldHolder 该项目代表了更改前的旧项目。
     * @param newHolder 该项目表示更改后的新项目。
     * @param fromLeft 旧视图的左侧位置。
     * @param fromTop 旧视图的顶部位置。
     * @param toLeft 新视图的左侧位置。
     * @param toTop 新视图的顶部位置。
     */
    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                          int fromLeft, int fromTop, int toLeft, int toTop);

    /**
     * 为位置发生移动的项目安排动画。
     *
     * @param holder 动画中的ViewHolder
     * @param fromX 视图的旧左侧位置
     * @param fromY 视图的旧顶部位置
     * @param toX 视图的新左侧位置
     * @param toY 视图的新顶部位置
     */
    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

}
