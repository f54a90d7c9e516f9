package com.base.custom;

/**
 * 支付密码输入框. No screen of the app shows one: only the type and the change listener that
 * PasswordView names are here.
 */
public class GridPasswordView {

    public interface OnPasswordChangedListener {
    }
}
