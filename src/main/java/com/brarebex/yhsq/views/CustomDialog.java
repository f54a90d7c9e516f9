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
 * Two-button message dialog built by its Builder. A button given no listener is hidden; buttons
 * leave the dialog open (their listener dismisses it) unless setDismissable(true) is set.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/** Shows btn with text when listener is set, else hides it; dismiss closes the dialog after the listener. */
	static void bindButton(final Dialog dialog, Button btn, String text, final DialogInterface.OnClickListener listener,
			final int which, final boolean dismiss) {
		if (listener == null) {
			btn.setVisibility(View.GONE);
			return;
		}
		btn.setText(text);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(dialog, which);
				if (dismiss) {
					dialog.dismiss();
				}
			}
		});
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String posTxt;
		private String negTxt;
		private boolean dismissable;
		private boolean cancelable = true;
		private DialogInterface.OnClickListener posListener;
		private DialogInterface.OnClickListener negListener;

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

		/** true: a button click also closes the dialog. */
		public Builder setDismissable(boolean dismissable) {
			this.dismissable = dismissable;
			return this;
		}

		/** false: back key and outside touches do not close the dialog (forced update). */
		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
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

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context, R.style.custom_dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), posTxt, posListener,
					DialogInterface.BUTTON_POSITIVE, dismissable);
			bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negTxt, negListener,
					DialogInterface.BUTTON_NEGATIVE, dismissable);
			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			return dialog;
		}
	}
}
