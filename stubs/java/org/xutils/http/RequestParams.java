package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Replacement for xUtils3's RequestParams, written from the app's calls: the URL of a POST and its body
 * parameters in the order they were added (a name may repeat), sent as a form or, after setMultipart(true),
 * as multipart/form-data.
 */
public class RequestParams {

	final String uri;
	/** Pairs of name and value; a value is a String or a File. */
	final List<Object[]> params = new ArrayList<Object[]>();
	boolean multipart;

	public RequestParams() {
		this(null);
	}

	public RequestParams(String uri) {
		this.uri = uri;
	}

	/** Appends a text parameter; a null value is sent as "". */
	public void addBodyParameter(String name, String value) {
		params.add(new Object[] { name, value == null ? "" : value });
	}

	/** Appends a file, sent as a file part of a multipart body. */
	public void addBodyParameter(String name, File file) {
		params.add(new Object[] { name, file });
	}

	/** Removes every parameter of that name. */
	public void removeParameter(String name) {
		for (Iterator<Object[]> it = params.iterator(); it.hasNext();) {
			if (it.next()[0].equals(name))
				it.remove();
		}
	}

	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}

	/** POST responses are not cached (as in current xUtils3), so a cache age changes nothing. */
	public void setCacheMaxAge(long maxAgeMillis) {
	}
}
