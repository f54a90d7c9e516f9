/*
 * Input modes a password view can be switched to through setPasswordType.
 */
package com.base.custom;

public enum PasswordType {
    NUMBER,

    TEXT,

    TEXTVISIBLE,
    TEXTWEB;
}
