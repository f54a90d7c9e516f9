package com.base.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码输入框: a row of LENGTH boxes, one character each, typed from the soft keyboard (digits only
 * for PasswordType.NUMBER) and shown as dots unless visible. The listener hears every change and the
 * moment all boxes are filled.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private static final int LENGTH = 6;
    private final TextView[] cells = new TextView[LENGTH];
    private String password = "";
    private PasswordType type = PasswordType.NUMBER;
    private boolean visible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setStroke(1, Color.GRAY);
            cells[i] = new TextView(context);
            cells[i].setBackground(box);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setTextSize(20);
            addView(cells[i], new LayoutParams(0, height, 1));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(GridPasswordView.this, 0);
            }
        });
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    /** Typed text arrives as key events (dummy-mode connection). */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = type == PasswordType.NUMBER
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (password.length() > 0)
                setPassword(password.substring(0, password.length() - 1));
            return true;
        }
        char c = (char) event.getUnicodeChar();
        if (c > ' ' && (type != PasswordType.NUMBER || Character.isDigit(c))) {
            if (password.length() < LENGTH)
                setPassword(password + c);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setPasswordType(PasswordType type) {
        this.type = type;
        setPasswordVisibility(type == PasswordType.TEXTVISIBLE);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        for (int i = 0; i < LENGTH; i++)
            cells[i].setText(i >= password.length() ? "" : visible ? password.substring(i, i + 1) : "●");
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!visible);
    }

    @Override
    public void clearPassword() {
        setPassword("");
    }

    /** Keeps the first LENGTH characters. */
    @Override
    public void setPassword(String s) {
        password = s.length() > LENGTH ? s.substring(0, LENGTH) : s;
        setPasswordVisibility(visible);
        if (listener != null) {
            listener.onTextChanged(password);
            if (password.length() == LENGTH)
                listener.onInputFinish(password);
        }
    }

    @Override
    public String getPassWord() {
        return password;
    }
}
