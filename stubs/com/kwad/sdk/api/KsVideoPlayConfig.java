// Stand-in for the Kuaishou video play options (the app passes none).
package com.kwad.sdk.api;

public final class KsVideoPlayConfig { }
