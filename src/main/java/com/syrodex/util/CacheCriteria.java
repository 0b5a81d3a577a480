package com.syrodex.util;

/**
 * How a download is cached: under which key, as which data type (0, 1, or any other as 2), until
 * when (its expiry, in milliseconds from now) and up to which size in bytes. A criteria made
 * without values has no key (so nothing is cached under it) and allows no content.
 */
public class CacheCriteria {

    private String cacheKey;
    private int cacheDataType;
    private long cacheExpiry;
    private long maxAllowedSize;

    public String getCacheKey() {
        return cacheKey;
    }

    public int getCacheDataType() {
        return cacheDataType;
    }

    public long getCacheExpiry() {
        return cacheExpiry;
    }

    public long getMaxAllowedSize() {
        return maxAllowedSize;
    }
}
