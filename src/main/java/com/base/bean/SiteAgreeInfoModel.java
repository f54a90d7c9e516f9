/*
 * Serializable model of seven string fields, each with a get_ and set_ accessor that keeps the
 * field's underscore spelling. The setters store the argument as given and nothing here parses or
 * validates, so even _id, _orderid and _creationtime are held as raw text.
 */
package com.base.bean;

import java.io.Serializable;

/**
 * 协议实体类
 */
public class SiteAgreeInfoModel implements Serializable {
    /**
     * All seven fields start null; one declaration gives them a single type, so making any field
     * non-String means splitting it out of this line.
     */
    private String _id, _title, _agtcontent, _agttype_id, _orderid, _creationid, _creationtime;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public String get_agtcontent() {
        return _agtcontent;
    }

    public void set_agtcontent(String _agtcontent) {
        this._agtcontent = _agtcontent;
    }

    public String get_agttype_id() {
        return _agttype_id;
    }

    public void set_agttype_id(String _agttype_id) {
        this._agttype_id = _agttype_id;
    }

    public String get_orderid() {
        return _orderid;
    }

    public void set_orderid(String _orderid) {
        this._orderid = _orderid;
    }

    public String get_creationid() {
        return _creationid;
    }

    public void set_creationid(String _creationid) {
        this._creationid = _creationid;
    }

    public String get_creationtime() {
        return _creationtime;
    }

    public void set_creationtime(String _creationtime) {
        this._creationtime = _creationtime;
    }
}
