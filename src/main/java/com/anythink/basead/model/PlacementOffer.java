/*
 * Mutable holder tying a placement id and its request details to that placement's load settings
 * and chosen offer.
 */
package com.anythink.basead.model;

import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.BaseUnitInfo;

public final class PlacementOffer {

    public String placementId;
    public int status;
    public int loadTime;
    public String requestId;
    public String adSource;
    public AdLoadInfo settings;
    public BaseUnitInfo offer;
}
