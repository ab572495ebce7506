/*
 * Maps each page to its template class. createTemplate builds a new instance by reflection on
 * every call, so each template class needs an accessible no-argument constructor. LOGIN_LAYOUT and
 * SWITCH_ACCOUNT both build LoginDialog.
 */
package com.sysaria.sdk.external.dialog;

/**
 * The pages DialogHost can show, each with the template that builds it.
 */
public enum DialogTemplateType {
    LOGIN_LAYOUT(LoginDialog.class),
    REGISTER_LAYOUT(RegisterDialog.class),
    FORGET_PASSWORD_LAYOUT(ForgetPasswordDialog.class),
    CHANGE_PASSWORD_LAYOUT(ChangePasswordDialog.class),
    BIND_PHONE_INFO(BindInfoDialog.class),
    BIND_PHONE(BindPhoneDialog.class),
    SWITCH_ACCOUNT(LoginDialog.class),
    REAL_NAME_AUTH_INFO(RealNameAuthInfoDialog.class),
    REAL_NAME_AUTH(RealNameAuthDialog.class),
    SET_SMS_PWD(SetSmsPasswordDialog.class),
    GET_SMS_PWD(SmsPasswordDialog.class),
    UNBIND_PHONE(UnbindPhoneDialog.class);

    private final Class<? extends DialogTemplate> templateClass;

    DialogTemplateType(Class<? extends DialogTemplate> templateClass) {
        this.templateClass = templateClass;
    }

    DialogTemplate createTemplate() {
        try {
            return templateClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no template for " + this, e);
        }
    }
}
