package com.daldania.ad.model;

import java.util.List;

/** The ad server's config of one position (GET ad/data and the CDN position JSON), read with Gson. */
public class NetAdInfo {

    public int position;

    public List<Aggregation> aggregation;

    /** Daily show cap; 0 or less: none. */
    public int show_max;

    /** Seconds between shows; 0 or less: none. */
    public int show_interval;

    /** Hours after install with no ads; 0 or less: none. */
    public float protect_duration;

    public int ad_id;
}
