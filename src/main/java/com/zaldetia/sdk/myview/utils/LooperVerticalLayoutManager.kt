/*
 * Lays out a RecyclerView's items as one column of stacked rows and scrolls it vertically,
 * wrapping from the last adapter position back to the first (and the reverse) while looping is on.
 * onLayoutChildren fills the screen from position 0 downward. Every later scroll goes through
 * scrollVerticallyBy, which asks fill for the distance allowed and for one new row at the exposed
 * edge, shifts all children, and then recycles rows that have left the screen.
 */
package com.zaldetia.sdk.myview.utils

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Recycler

/**
 * 可循环滚动垂直列表LayoutManager -- 有限循环显示   无限循环  设为true
 */
class LooperVerticalLayoutManager : RecyclerView.LayoutManager() {
    private val TAG = "LooperVertical"

    /**
     * When false, scrolling stops at either end of the adapter: fill returns 0 as soon as the last
     * position would need a successor or position 0 a predecessor.
     */
    private var looperEnable = true   //是否可以循环

    /**
     * Rows that set no layout params wrap their content in both directions.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    fun setLooperEnable(looperEnable: Boolean) {
        this.looperEnable = looperEnable
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun onLayoutChildren(recycler: Recycler, state: RecyclerView.State) {
        // An empty adapter leaves no rows behind.
        if (itemCount <= 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        // Pre-layout passes are skipped, so no predictive layout for item animations is done here.
        if (state.isPreLayout) return

        //1.先分离已经存在的View到临时缓冲区
        detachAndScrapAttachedViews(recycler)
        //2,再通过填充数据重走 onCreateViewHolder -> onBindViewHolder -> addView
        //3.根据测量结果，layout布局

        var currentItemViewHeight = 0 //当前已经添加的itemview的高度之和
        var view: View
        // Rows stack from top 0 until their summed height passes the view's height; e.g. with
        // height 1000 and rows of 300, positions 0 to 3 are laid out (tops 0, 300, 600, 900) and
        // the loop stops once the total reaches 1200.
        for (i in 0 until itemCount) {
            view = recycler.getViewForPosition(i)
            addView(view) //从缓存中取出缓存的view
            // Zero used width and height, so the child is measured against the whole RecyclerView.
            measureChild(view, 0, 0)

            val measuredWith = getDecoratedMeasuredWidth(view) // getDecoratedMeasuredWidth  包含ItemDecoration修饰的宽度
            val measuredHeight = getDecoratedMeasuredHeight(view)
            // Every row starts at left 0 and keeps its own decorated width, with no horizontal
            // centring.
            layoutDecorated(view, 0, currentItemViewHeight, measuredWith, (currentItemViewHeight + measuredHeight))

            currentItemViewHeight += measuredHeight
            if (currentItemViewHeight > height) break
        }
    }

    /**
     * A positive dy reveals rows below and a negative one reveals rows above; returning 0 tells
     * RecyclerView the scroll was not consumed, which ends a fling at a non-looping end.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: Recycler, state: RecyclerView.State): Int {
        val distance = fill(dy, recycler, state) //实际能移动的距离
        if (distance == 0) return 0
        // Children move opposite to dy: scrolling down by 20 lifts every row by 20 pixels.
        offsetChildrenVertical(-distance) //移动所有子View
        // Recycling runs after the offset so it tests the rows' new positions.
        recyclerHideView(dy, recycler, state) //移除并回收屏幕以外的View
        return distance
    }

    /**
     * 1、可以滚动的距离
     * 2、添加子View
     */
    private fun fill(scrollDy: Int, recycler: Recycler, state: RecyclerView.State): Int {
        if (scrollDy > 0) {
            //向下滚动
            val lastView = getChildAt(childCount - 1)
            if (lastView == null) return 0
            var lastIndex = getPosition(lastView) //最后一条View的滚动，会不断变化的

            var viewTemp: View? = null
            //最下边的子View底部已进入屏幕，这里就需要添加itemView
            if (lastView.bottom < height) {
                var temp = scrollDy
                if (lastIndex == itemCount - 1) { // 如果是最后一条，根据looperEnable来决定是否需要循环；
                    if (looperEnable) { //可以循环
                        viewTemp = recycler.getViewForPosition(0) //取第一条数据，
                    } else {
                        temp = 0//不能循环，移动距离设为0，不能移动了
                    }
                } else {
                    lastIndex++
                    viewTemp = recycler.getViewForPosition(lastIndex)
                }
                // viewTemp stays null only at the last position with looping off, so this returns
                // 0 and no row is added.
                if (viewTemp == null) return temp
                addView(viewTemp)//子View， 摆放在最下边
                measureChild(viewTemp, 0, 0)

                // 子view的位置
                val measuredWith = getDecoratedMeasuredWidth(viewTemp) // getDecoratedMeasuredWidth  包含ItemDecoration修饰的宽度
                val measuredHeight = getDecoratedMeasuredHeight(viewTemp)
                layoutDecorated(
                    viewTemp,
                    0, // left
                    lastView.bottom, // top
                    measuredWith, // right
                    lastView.bottom + measuredHeight// bottom
                )
                return temp
            }
        } else {
            //向上滚动
            val firstView = getChildAt(0) ?: return 0
            var fistIndex = getPosition(firstView) //最上边View在adapter中的位置
            var viewTemp: View? = null
            // A row is prepended once the first row's top is at or below the top edge, placed so
            // its bottom touches that top.
            if (firstView.top >= 0) {
                var temp = scrollDy
                if (fistIndex == 0) {
                    if (looperEnable) {
                        // Looping wraps from position 0 to the last adapter position.
                        viewTemp = recycler.getViewForPosition(itemCount - 1)
                    } else {
                        temp = 0
                    }
                } else {
                    fistIndex -= 1
                    viewTemp = recycler.getViewForPosition(fistIndex)
                }
                // Null here means position 0 with looping off, so the upward scroll is refused.
                if (viewTemp == null) return 0
                // Index 0 keeps child order equal to screen order, which fill relies on when it
                // reads the first and last children.
                addView(viewTemp, 0)
                measureChild(viewTemp, 0, 0)
                // 子view的位置
                val measuredWith = getDecoratedMeasuredWidth(viewTemp) // getDecoratedMeasuredWidth  包含ItemDecoration修饰的宽度
                val measuredHeight = getDecoratedMeasuredHeight(viewTemp)

                layoutDecorated(viewTemp, 0, firstView.top - measuredHeight, measuredWith, firstView.top)
            }
        }
        // Reached when no row had to be added, so the whole requested distance is allowed.
        return scrollDy
    }

    /**
     * 回收不显示的View
     */
    private fun recyclerHideView(dy: Int, recycler: Recycler, state: RecyclerView.State) {
        val count = childCount
        // From the last child down, so a removal does not shift the children still to be tested.
        for (i in count - 1 downTo 0) {
            val child = getChildAt(i) ?: continue
            // Only the edge the content moves away from is checked: upward motion (dy > 0) drops
            // rows whose bottom is above 0, and downward motion drops rows whose top is below the
            // view's height.
            if (dy > 0) {
                //当view的底部小于零时，说明这条view已经不展示了
                if (child.bottom < 0) {
                    //移除
                    removeAndRecycleView(child, recycler)
                    Log.d(TAG, "循环: 移除 一个view  childCount= $childCount")
                }
            } else {
                if (child.top > height) {
                    //移除
                    removeAndRecycleView(child, recycler)
                    Log.d(TAG, "循环: 移除 一个view  childCount= $childCount")
                }
            }
        }
    }

}
