package com.anythink.core.common.model;

/** An own-ad placement's load settings: the load's ids and request, and the scenario it shows in. */
public class AdSettings extends AdLoadInfo {
    public String adScene;
}
