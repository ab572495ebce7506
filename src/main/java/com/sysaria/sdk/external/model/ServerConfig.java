package com.sysaria.sdk.external.model;

import java.util.List;

/**
 * The platform's server config: the notices to show at start, and whether real-name
 * authentication is offered, and the ways to reach customer service.
 */
public class ServerConfig {
    /**
     * Both lists stay null until set. CommonUtils.isEmptyArray treats null and empty alike.
     */
    private List<String> noticeList;
    /**
     * Defaults to false, so authentication is offered unless the config sets this.
     */
    private boolean realNameAuthHidden;
    private List<SelectItem> contactList;

    public List<String> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<String> noticeList) {
        this.noticeList = noticeList;
    }

    public boolean isRealNameAuthHidden() {
        return realNameAuthHidden;
    }

    public void setRealNameAuthHidden(boolean realNameAuthHidden) {
        this.realNameAuthHidden = realNameAuthHidden;
    }

    public List<SelectItem> getContactList() {
        return contactList;
    }

    public void setContactList(List<SelectItem> contactList) {
        this.contactList = contactList;
    }
}
