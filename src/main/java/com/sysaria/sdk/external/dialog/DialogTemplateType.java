package com.sysaria.sdk.external.dialog;

/**
 * The pages DialogHost can show, each with the template that builds it.
 */
public enum DialogTemplateType {
    LOGIN_LAYOUT(LoginDialog.class),
    REGISTER_LAYOUT(RegisterDialog.class),
    FORGET_PASSWORD_LAYOUT(null),
    CHANGE_PASSWORD_LAYOUT(null),
    BIND_PHONE_INFO(null),
    BIND_PHONE(null),
    SWITCH_ACCOUNT(null),
    REAL_NAME_AUTH_INFO(RealNameAuthInfoDialog.class),
    REAL_NAME_AUTH(RealNameAuthDialog.class),
    SET_SMS_PWD(null);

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
