// Stand-in for the Kuaishou ad request (position id).
package com.kwad.sdk.api;

public final class KsScene {
    public static final class Builder {
        public Builder(long posId) { }
        public KsScene build() { return new KsScene(); }
    }
}
