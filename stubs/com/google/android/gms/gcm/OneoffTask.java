package com.google.android.gms.gcm;

/**
 * Stand-in for Google Cloud Messaging's one-off task (not served): what a GcmTaskService is to run
 * once, built with its Builder.
 */
public class OneoffTask extends Task {

    private OneoffTask() {
    }

    public static class Builder {

        public Builder setService(final Class<? extends GcmTaskService> service) {
            return this;
        }

        public Builder setExecutionWindow(final long windowStartSeconds, final long windowEndSeconds) {
            return this;
        }

        public Builder setTag(final String tag) {
            return this;
        }

        public Builder setPersisted(final boolean persisted) {
            return this;
        }

        public Builder setRequiredNetwork(final int requiredNetworkState) {
            return this;
        }

        public Builder setUpdateCurrent(final boolean updateCurrent) {
            return this;
        }

        public OneoffTask build() {
            return new OneoffTask();
        }
    }
}
