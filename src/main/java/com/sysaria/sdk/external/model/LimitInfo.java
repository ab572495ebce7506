package com.sysaria.sdk.external.model;

/**
 * The hours in which limited accounts may play, as "start-end", e.g. "8-22".
 */
public class LimitInfo {
    /**
     * Kept as raw text; nothing here checks or splits the start-end form.
     */
    private final String area;

    public LimitInfo(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }
}
