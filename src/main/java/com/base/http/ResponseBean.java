package com.base.http;

import java.io.Serializable;

/**
 * Envelope of every server reply: {"Code":0,"Success":true,"Message":"...","Value":...}. Field
 * names are the JSON keys that Gson fills.
 */
public class ResponseBean<T> implements Serializable {

	private int Code;
	private boolean Success;
	private String Message;
	private T Value;

	public int getCode() {
		return Code;
	}

	public boolean isSuccess() {
		return Success;
	}

	public String getMessage() {
		return Message;
	}

	public T getValue() {
		return Value;
	}
}
