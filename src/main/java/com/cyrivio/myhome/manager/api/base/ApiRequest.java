package com.cyrivio.myhome.manager.api.base;

import com.cyrivio.myhome.manager.api.ResultCallback;

/**
 * One API request made by name (DataModel.request): given its parameter, it runs and answers the
 * callback.
 */
public abstract class ApiRequest<T> {

    protected String[] mParams;
    protected Object mParamsObject;

    public ApiRequest<T> params(Object param) {
        this.mParamsObject = param;
        return this;
    }

    public abstract void execute(ResultCallback<T> callback);
}
