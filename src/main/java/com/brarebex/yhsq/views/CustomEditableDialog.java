/*
 * Builds an input dialog with a title, one EditText and optional confirm and cancel buttons
 * through the nested Builder. Setters only record settings, and create() inflates
 * dialog_input_layout and applies them all at once. create() also stores the dialog and the input
 * field in the Builder, so getMessage and dismiss work only after create() has run.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.StringUtils;
import com.brarebex.yhsq.R;

public class CustomEditableDialog extends Dialog {
	
	public CustomEditableDialog(Context context) {
		super(context);
	}
	
	public CustomEditableDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static class Builder {
		private String message;
		private String title;
		private String posTxt;
		private String negTxt;
		private boolean inputPwd;
		/**
		 * Maximum characters allowed in the input; password mode forces it to 20.
		 */
		private int inputLength = 4;
		private Context context;
		/**
		 * Values above 1 switch the input to a top-aligned multi-line field.
		 */
		private int minLine = 1;
		/**
		 * Holds the last dialog made by create(); each later call replaces it.
		 */
		private CustomEditableDialog createdDialog;
		EditText etInput;
		OnClickListener positiveButtonClickListener;
		OnClickListener negativeButtonClickListener;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * Reads the live input text; etInput is set only in create(), so this must not be called
		 * before it.
		 */
		public String getMessage() {
			return etInput.getText().toString();
		}
		
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Ignores its argument and changes nothing.
		 */
		public Builder setContentView(View v) {
			return this;
		}
		
		public Builder setInputLength(int inputLength) {
			this.inputLength = inputLength;
			return this;
		}
		
		public Builder setMinEditorLine(int minLine) {
			this.minLine = minLine;
			return this;
		}
		
		public Builder setTitle(int title) {
			// The resource must be plain text, because the CharSequence it returns is cast to
			// String.
			this.title = (String) context.getText(title);
			return this;
		}
		
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		
		public Builder setInputPwd(boolean inputPwd) {
			this.inputPwd = inputPwd;
			return this;
		}
		
		public Builder setPositiveBtnText(String text) {
			this.posTxt = text;
			return this;
		}
		
		public Builder setNegativeBtnText(String text) {
			this.negTxt = text;
			return this;
		}
		
		/**
		 * Does nothing before create() has run.
		 */
		public void dismiss() {
			if (createdDialog != null) {
				createdDialog.dismiss();
			}
		}
		
		public Builder setPositiveButton(OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		@SuppressLint("InflateParams")
		public CustomEditableDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomEditableDialog dialog = new CustomEditableDialog(context, R.style.Dialog);
			createdDialog = dialog;
			View layout = inflater.inflate(R.layout.dialog_input_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			TextView tvTitle = (TextView) layout.findViewById(R.id.dialog_label_tv);
			tvTitle.setText(title);
			etInput = (EditText) layout.findViewById(R.id.dialog_input_et);
			
			// A null or empty message leaves the input blank.
			if (!StringUtils.isEmpty(message)) {
				etInput.setText(message);
			}
			if (inputPwd ){
				// Sets the text class with the password variation, which masks the characters. The
				// length change is written to the builder field, so later create() calls also use
				// 20.
				etInput.setInputType(0x00000081);
				inputLength = 20;
			}
			// Caps typed input, e.g. with the default of 4 a fifth character is rejected. A
			// message set above is not cut, because the filter is installed after it.
			etInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(inputLength) });
			if (minLine > 1) {
				etInput.setMinLines(minLine);
				etInput.setSingleLine(false);
				etInput.setGravity(Gravity.TOP);
			}
			// A button is wired only when its listener is set; otherwise it keeps the layout's
			// text and has no click handler. Neither button dismisses the dialog on its own.
			if (positiveButtonClickListener != null) {
				Button btn = (Button) layout.findViewById(R.id.dialog_confirm_btn);
				if (!StringUtils.isEmpty(posTxt)) {
					btn.setText(posTxt);
				}
				btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Clearing focus first ends editing before the listener reads the text or
						// closes the dialog.
						etInput.clearFocus();
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			}
			if (negativeButtonClickListener != null) {
				Button btn = (Button) layout.findViewById(R.id.dialog_cancel_btn);
				if (!StringUtils.isEmpty(negTxt)) {
					btn.setText(negTxt);
				}
				btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						etInput.clearFocus();
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				});
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
	
}
