// Stand-in for the JMessage IM SDK (cn.jpush.im) event telling a receiver that the IM sign-in
// changed, and why.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

public class LoginStateChangeEvent {

    public enum Reason {
        user_logout,
        user_password_change
    }

    private final Reason reason;
    private final UserInfo myInfo;

    public LoginStateChangeEvent(Reason reason, UserInfo myInfo) {
        this.reason = reason;
        this.myInfo = myInfo;
    }

    public Reason getReason() {
        return reason;
    }

    /** The account whose sign-in changed. */
    public UserInfo getMyInfo() {
        return myInfo;
    }
}
