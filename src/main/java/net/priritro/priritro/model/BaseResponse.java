/*
 * Holds the detail, reason and status of a response as a serializable object. toJson turns every
 * field of the instance, subclass fields included, back into JSON through a new Gson.
 */
package net.priritro.priritro.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private String _detail;
    protected String _reason;
    protected int _status;

    public String get_detail() {
        return _detail;
    }

    public void set_detail(String _detail) {
        this._detail = _detail;
    }

    public String get_reason() {
        return _reason;
    }

    public void set_reason(String _reason) {
        this._reason = _reason;
    }

    public int get_status() {
        return _status;
    }

    public void set_status(int _status) {
        this._status = _status;
    }
    public String toJson(){
        return new Gson().toJson(this);
    }
}
