/*
 * Clears SZSDK's noticeDialog when that dialog detaches, which lets login run again once the first
 * popup notice closes.
 */
package com.sysaria.sdk.external;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.dialog.NoticeDialog;

class NoticeDialogListener implements NoticeDialog.DismissListener {

    final SZSDK sdk;

    NoticeDialogListener(SZSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onDetach() {
        SGameLog.i("lastNoticeDialog onDetach");
        sdk.noticeDialog = null;
    }
}
