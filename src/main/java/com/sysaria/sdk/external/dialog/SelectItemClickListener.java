/*
 * When an item in the owner's list is clicked, copies that item's title and content into the
 * owner's two text views. It then tells the owner through onItemSelected.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sysaria.sdk.external.model.SelectItem;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final ItemSelector owner;

    SelectItemClickListener(ItemSelector owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        SelectItem item = (SelectItem) owner.items.get(position);
        owner.titleView.setText(item.getTitle());
        owner.contentView.setText(item.getContent());
        owner.onItemSelected();
    }
}
