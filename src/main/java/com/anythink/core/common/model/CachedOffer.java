package com.anythink.core.common.model;

/** An offer kept from an earlier load: where it came from (source type) and until when it may show. */
public class CachedOffer extends AbstractAdSource {

    public int sourceType;
    public long expireTime;

    public int getSourceType() {
        return sourceType;
    }

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    @Override
    public int getAdFormat() {
        return getSource() != null ? getSource().getFormat() : 0;
    }
}
