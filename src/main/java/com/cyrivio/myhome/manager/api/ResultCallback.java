package com.cyrivio.myhome.manager.api;

/**
 * Answer of an ApiRequest: onStart before the call, then onSuccess with the data, onFailure with
 * the server's message, or onError when the call itself failed; onComplete/onFinish at the end.
 */
public abstract class ResultCallback<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String msg);

    public void onError() {
    }

    public void onComplete() {
        onFinish();
    }

    public void onFinish() {
    }
}
