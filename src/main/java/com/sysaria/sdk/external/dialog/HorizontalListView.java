/*
 * Recycles its children. Children that scroll out are queued in removedViews and handed back to
 * the adapter as the convert view. Each layout pass turns the pending scroll into dx, drops
 * children now fully off-screen, adds adapter views at both ends until the width is covered, and
 * lays the children out from displayOffset. A fling drives a Scroller, and while it runs each pass
 * posts another layout.
 */
package com.sysaria.sdk.external.dialog;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out left to right and scrolls sideways. Only the visible items are
 * children; leftViewIndex is the adapter position just before the first child.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /**
     * -1 means no item lies left of the first child.
     */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add on the right, which is one past the last child.
     */
    private int rightViewIndex = 0;
    /**
     * nextX is the scroll position the next layout moves to. currentX is the position laid out
     * last.
     */
    int nextX;
    private int currentX;
    /**
     * Stays at Integer.MAX_VALUE, so scrolling is unbounded to the right, until fillListRight adds
     * the last item.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first child. It is zero or negative while that child is partly
     * scrolled off.
     */
    private int displayOffset = 0;
    boolean dataChanged = false;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private final Queue<View> removedViews = new LinkedList<>();
    private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * synchronized with layout and fling, so scroll state is not reset in the middle of a pass.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new HorizontalGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener);
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener);
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        // A new adapter starts again from position 0 at scroll position 0.
        reset();
    }

    @Override
    public View getSelectedView() {
        // Selection is not kept: there is never a selected view, and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Children are rebuilt but the scroll position is kept. For example, with currentX 300 the
        // reset gives currentX 0 and nextX 300, so dx is -300. Items are then added from position
        // 0 until they reach 300 past the right edge, and the first one is placed at -300.
        if (dataChanged) {
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // nextX is clamped to the range 0 to maxX, and a running fling stops at either edge.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // With currentX 100 and nextX 160, dx is -60, so every child moves 60 px left. A positive
        // dx moves them right.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            // Layout is reposted while the scroller runs, so each frame reads the next fling
            // position.
            post(new ListViewLayoutRunnable(this));
        }
    }

    /**
     * viewPos -1 appends on the right and 0 inserts on the left. Each child is measured at most
     * this view's width and height.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void fillList(int dx) {
        View edge = getChildAt(getChildCount() - 1);
        // An empty list fills both ways from x 0. Otherwise it fills from the last child's right
        // edge and the first child's left edge.
        fillListRight(edge == null ? 0 : edge.getRight(), dx);
        edge = getChildAt(0);
        fillListLeft(edge == null ? 0 : edge.getLeft(), dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // The edge plus dx is used because the children are only moved later, in positionItems.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // For example, with currentX 0, rightEdge 1500 and width 1000, maxX becomes 500.
                // Items narrower than the view give 0, so there is no scrolling.
                maxX = Math.max(currentX + rightEdge - getWidth(), 0);
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Each item added on the left moves displayOffset left by its width, so positionItems
        // starts that many pixels further left.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child is dropped once its right edge after the shift is at or left of 0. Its width is
        // added to displayOffset because the next child now comes first.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Dropping on the right lowers rightViewIndex, so that item is fetched again when it
        // scrolls back into view.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // dx is applied here, so every child moves by the same amount from the current offset.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the touch first, and the gesture detector always sees it as well. The event
        // counts as handled if either one takes it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated: a swipe to the left, with negative velocityX, flings toward
            // larger x, bounded by 0 and maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean onDown(MotionEvent e) {
        // A new touch stops any running fling where it is.
        scroller.forceFinished(true);
        return true;
    }
}
