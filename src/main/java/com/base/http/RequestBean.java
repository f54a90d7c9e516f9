/*
 * RequestParams subclass that adds four private string fields, none read or set here.
 */
package com.base.http;

import org.xutils.http.RequestParams;

public class RequestBean extends RequestParams {

    private String targer;
    private String action;
    private String params;
    private String source;

}
