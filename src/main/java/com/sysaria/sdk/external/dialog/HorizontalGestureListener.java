/*
 * Turns gestures on a HorizontalListView into its behaviour. Down and fling pass straight to the
 * list view. Scrolling adds the horizontal distance to nextX and requests a layout. Long press and
 * confirmed single tap are hit-tested against the visible children to fire the item listeners.
 * nextX is written under the list view's lock, as the data observer does for dataChanged.
 */
package com.sysaria.sdk.external.dialog;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalGestureListener(HorizontalListView listView) {
        super();
        this.listView = listView;
    }

    /**
     * Compares the event's raw screen coordinates with the child's bounds on screen, so both use
     * the same frame whatever the list's scroll or place in the window.
     */
    private boolean isTouchInside(MotionEvent event, View child) {
        Rect frame = new Rect();
        int locationOffset[] = new int[2];
        child.getLocationOnScreen(locationOffset);
        int x = locationOffset[0];
        int y = locationOffset[1];

        frame.set(x, y, x + child.getWidth(), y + child.getHeight());
        return frame.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    public void onLongPress(MotionEvent e) {
        int childcount = listView.getChildCount();
        for (int i = 0; i < childcount; i++) {
            View child = listView.getChildAt(i);
            if (isTouchInside(e, child)) {
                if (listView.onItemLongClickListener != null) {
                    // Child i stands for adapter position leftViewIndex + 1 + i: with
                    // leftViewIndex 4, the third child (i = 2) is reported as position 7. Only the
                    // first child hit is used.
                    listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                return;
            }
        }
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (listView) {
            // distanceX is positive when the finger moves left, so nextX grows; the cast drops any
            // fraction of a pixel.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isTouchInside(e, child)) {
                if (listView.onItemClickListener != null) {
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                if (listView.onItemSelectedListener != null) {
                    // A tap fires both the click and the selected listener for the same child,
                    // click first.
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                break;
            }
        }
        return true;
    }
}
