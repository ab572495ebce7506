/*
 * Wraps an inflated dialog root and caches each child view the first time its id is asked for.
 * Later setText and setOnClickListener calls on the same id then reuse that view instead of
 * searching the tree again.
 */
package com.sysaria.sdk.external.basedialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A dialog's root view with its child views looked up once.
 */
public class DialogHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public DialogHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getView(int id) {
        // A null entry counts as a miss, so an id that is absent from the tree is searched for
        // again on every call.
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}
