package com.anythink.core.common.model;

/** One own-ad load: placement, request and bid ids, groups, unit, and its request settings. */
public class AdLoadInfo {
    public String placementId;
    public String requestId;
    public String bidId;
    public int tGroupId;
    public int groupId;
    public String unitId;
    public AdRequest extraInfo;
    public AdRequest setting;
    public AdRequest adRequest;
}
