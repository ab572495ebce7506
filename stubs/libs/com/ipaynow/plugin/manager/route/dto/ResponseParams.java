// Stand-in for the ipaynow payment plugin (ResponseParams), written for this project; it holds
// only the members the project calls.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {

    public String respCode;
    public String errorCode;
    public String respMsg;
}
