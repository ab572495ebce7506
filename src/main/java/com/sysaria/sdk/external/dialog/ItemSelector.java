/*
 * Registers a SelectItemClickListener on the list and hands it this selector. The list, both text
 * views and onItemSelected are package-visible, so code in this package can reach them when a row
 * is picked.
 */
package com.sysaria.sdk.external.dialog;

import android.widget.AdapterView;
import android.widget.TextView;

import com.sysaria.sdk.external.model.SelectItem;

import java.util.List;

/**
 * A drop-down of SelectItems: picking one shows its title and content and closes the list.
 */
public class ItemSelector {
    final List<?> items;
    final TextView titleView;
    final TextView contentView;
    private final AdapterView<?> listView;

    public ItemSelector(AdapterView<?> listView, List<SelectItem> items, TextView titleView, TextView contentView) {
        this.listView = listView;
        this.items = items;
        this.titleView = titleView;
        this.contentView = contentView;
        listView.setOnItemClickListener(new SelectItemClickListener(this));
    }

    /**
     * Hides the list with GONE, so it takes no layout space until something makes it visible
     * again.
     */
    void onItemSelected() {
        listView.setVisibility(android.view.View.GONE);
    }
}
