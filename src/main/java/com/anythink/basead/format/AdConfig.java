/*
 * Holds the size, unit, count, timeout and mode values for one ad request in an object with no
 * setters. AdConfig.Builder collects the values through chained setters, and build() copies them
 * into a new instance. BaseAd.applyConfig later reads these getters and copies each value onto the
 * request. Any value never set on the builder comes out as 0, or as null for the unit id.
 */
package com.anythink.basead.format;

public final class AdConfig {

    private int width;

    private int height;

    private int imageWidth;


    private String unitId;


    private int mode;


    private int count;

    private int timeout;


    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getImageWidth() {
        return this.imageWidth;
    }

    public final String getUnitId() {
        return this.unitId;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public final int getMode() {
        return this.mode;
    }


    /**
     * One builder can be reused. Each build() returns a new AdConfig, and later setter calls do
     * not change configs already built, because build() copies only ints and a String reference.
     */
    public static final class Builder {
        private int width;
        private int height;
        private int imageWidth;
        private String unitId;
        private int count;
        private int timeout;
        private int mode;

        public Builder() {
        }


        public final Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public final Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public final Builder setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public final Builder setUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }


        public final Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public final Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public final Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public final AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.width = this.width;
            adConfig.height = this.height;
            adConfig.imageWidth = this.imageWidth;
            adConfig.unitId = this.unitId;
            adConfig.count = this.count;
            adConfig.timeout = this.timeout;
            adConfig.mode = this.mode;
            return adConfig;
        }

    }
}
