/*
 * Builds a one-button notice dialog. The Builder gathers a title, a message and one button;
 * create() inflates doc_dialog_normal_layout, fills in the texts and wires the button through
 * CustomDialog.bindButton. Because the button is bound with dismiss false, a click only runs its
 * listener, so the listener has to call dismiss. With no listener the button is hidden. The
 * Builder sets no cancelable flag, so the Dialog default applies.
 */
package com.brarebex.yhsq.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarebex.yhsq.R;

/**
 * One-button tips dialog (title, message, e.g. "我知道了") built by its Builder; the button's
 * listener dismisses it.
 */
public class CustomDocDialog extends Dialog {

	public CustomDocDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String posTxt;
		private DialogInterface.OnClickListener posListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.posTxt = text;
			this.posListener = listener;
			return this;
		}

		/**
		 * Each call inflates a fresh layout and returns a new dialog; setters called afterwards do
		 * not change dialogs already created.
		 */
		public CustomDocDialog create() {
			CustomDocDialog dialog = new CustomDocDialog(context, R.style.custom_dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.doc_dialog_normal_layout, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			// false means a click runs the listener only; a null listener hides the button
			// instead.
			CustomDialog.bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), posTxt, posListener,
					DialogInterface.BUTTON_POSITIVE, false);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
