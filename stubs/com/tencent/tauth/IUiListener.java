// Stand-in for the QQ connect SDK (com.tencent.tauth) listener of a QQ call's outcome.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
