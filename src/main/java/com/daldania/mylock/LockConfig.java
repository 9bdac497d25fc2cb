package com.daldania.mylock;

/**
 * Settings of the lock process: keepAlive starts the keep-alive service, showNotification lets it run in the
 * foreground with the notification that the LockInterface builds.
 */
public class LockConfig {
    public final boolean keepAlive;
    public final boolean showNotification;

    private LockConfig(Builder builder) {
        keepAlive = builder.keepAlive;
        showNotification = builder.showNotification;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean keepAlive;
        private boolean showNotification;

        public Builder keepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public LockConfig build() {
            return new LockConfig(this);
        }
    }
}
