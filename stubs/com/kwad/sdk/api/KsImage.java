// Stand-in for the Kuaishou ad image (the stand-in ads carry none).
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
    boolean isValid();
}
