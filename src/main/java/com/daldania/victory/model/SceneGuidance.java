package com.daldania.victory.model;

/** The home-key scene that HkErgodicRender picks: its scene type and whether it may show now. */
public class SceneGuidance {
    public int sceneType;
    public boolean canRender;
}
