// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload) HTTP settings of an
// upload: retries and timeouts (in milliseconds).
package com.alibaba.sdk.android.vod.upload.session;

/**
 * The retries and timeouts are kept but never read here, as no request is made; Aliyun's uploads
 * use them.
 */
public class VodHttpClientConfig {

    private final int maxRetryCount;
    private final int connectionTimeout;
    private final int socketTimeout;

    private VodHttpClientConfig(Builder builder) {
        maxRetryCount = builder.maxRetryCount;
        connectionTimeout = builder.connectionTimeout;
        socketTimeout = builder.socketTimeout;
    }

    public static class Builder {

        private int maxRetryCount = 2;
        private int connectionTimeout = 15000;
        private int socketTimeout = 15000;

        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public VodHttpClientConfig build() {
            return new VodHttpClientConfig(this);
        }
    }
}
