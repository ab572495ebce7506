/*
 * Requests a new layout of the given HorizontalListView each time it is run.
 */
package com.sysaria.sdk.external.dialog;

class ListViewLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    ListViewLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    public void run() {
        listView.requestLayout();
    }
}
