// Stand-in for the ipaynow payment plugin (ReceivePayResult), written for this project; it holds
// only the members the project calls.
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {

    void onIpaynowTransResult(ResponseParams params);
}
