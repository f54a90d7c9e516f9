/*
 * Builds a payment password dialog with a title, an EditText and two buttons. create() inflates
 * dialog_payment_layout, binds both buttons through CustomDialog.bindButton without auto-dismiss,
 * and stores the password field in the Builder. A button listener, which gets the dialog rather
 * than the Builder, can then call getPaymentPasswd on the Builder and dismiss the dialog itself.
 * Call order matters: the setters, then create(), then reading the password.
 */
package com.brarebex.yhsq.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarebex.yhsq.R;

/**
 * Points-payment password dialog: a title, a password field and two buttons. The Builder keeps
 * the field of the dialog it created, so getPaymentPasswd works from the button listeners.
 */
public class CustomPayDialog extends Dialog {

	public CustomPayDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String posTxt;
		private String negTxt;
		private DialogInterface.OnClickListener posListener;
		private DialogInterface.OnClickListener negListener;
		/**
		 * Refers to the field of the most recent create(); it is null until create() has run.
		 */
		private EditText etPasswd;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.posTxt = text;
			this.posListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negTxt = text;
			this.negListener = listener;
			return this;
		}

		/** The password typed into the dialog from the latest create(). */
		public String getPaymentPasswd() {
			// Needs create() first, since etPasswd is null before then and this line would throw
			// NullPointerException.
			return etPasswd.getText().toString();
		}

		public CustomPayDialog create() {
			CustomPayDialog dialog = new CustomPayDialog(context, R.style.custom_dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_payment_layout, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// Overwritten on each create(), so with two dialogs from one Builder, getPaymentPasswd
			// reads the newer one.
			etPasswd = (EditText) layout.findViewById(R.id.payment_passwd_edit);
			// With dismiss false, the listener can read the password first and then close the
			// dialog itself.
			CustomDialog.bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), posTxt, posListener,
					DialogInterface.BUTTON_POSITIVE, false);
			CustomDialog.bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negTxt, negListener,
					DialogInterface.BUTTON_NEGATIVE, false);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
