/*
 * Reacts to adapter notifications for a HorizontalListView. A change sets its dataChanged flag
 * under the list view's lock, and an invalidation calls reset. Both then redraw and request a new
 * layout.
 */
package com.sysaria.sdk.external.dialog;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        super();
        this.listView = listView;
    }

    public void onChanged() {
        synchronized (listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
