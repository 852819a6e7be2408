// Stand-in for the BiliShare share SDK (com.bilibili.socialize) share listeners. A share ends in
// success (code 200), an error or a cancel; the adapter reports each as one onComplete call.
package com.bilibili.socialize.share.core;

public final class SocializeListeners {

    private SocializeListeners() {
    }

    public interface ShareListener {
        void onSuccess(SocializeMedia type, int code);

        void onError(SocializeMedia type, int code, Throwable error);

        void onCancel(SocializeMedia type);
    }

    public abstract static class ShareListenerAdapter implements ShareListener {

        /** The code onComplete gets for a share the user cancelled. */
        private static final int CODE_CANCEL = 201;

        @Override
        public final void onSuccess(SocializeMedia type, int code) {
            onComplete(type, code, null);
        }

        @Override
        public final void onError(SocializeMedia type, int code, Throwable error) {
            onComplete(type, code, error);
        }

        @Override
        public final void onCancel(SocializeMedia type) {
            onComplete(type, CODE_CANCEL, null);
        }

        protected abstract void onComplete(SocializeMedia type, int code, Throwable error);
    }
}
