/*
 * Operations a password input offers: input type, change listener, visibility, and setting,
 * clearing and reading.
 */
package com.base.custom;

interface PasswordView {
    void setPasswordType(PasswordType textPwd);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);

    void setPasswordVisibility(boolean b);

    void togglePasswordVisibility();

    void clearPassword();

    void setPassword(String s);

    String getPassWord();
}
