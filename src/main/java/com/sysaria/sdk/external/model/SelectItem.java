/*
 * Pairs a title with content as CharSequence, so styled text can be kept; both are set in the
 * constructor and only read after.
 */
package com.sysaria.sdk.external.model;

public class SelectItem {

    private CharSequence title;
    private CharSequence content;

    public SelectItem(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getContent() {
        return content;
    }
}
