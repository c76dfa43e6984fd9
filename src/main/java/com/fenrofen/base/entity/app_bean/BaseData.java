package com.fenrofen.base.entity.app_bean;

/** Outcome of a request for a view model: success, the server's code, the data and a caller tag. */
public class BaseData<T> {
    private final boolean success;
    private final int code;
    private final T data;
    private final String tag;

    public BaseData(boolean success, int code, T data, String tag) {
        this.success = success;
        this.code = code;
        this.data = data;
        this.tag = tag;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }
}
