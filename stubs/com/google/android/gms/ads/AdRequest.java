package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest: a request for one ad, built by {@link Builder}. This
 * project has no ad server; see README.
 */
public final class AdRequest {
    /** The error code an ad view reports when the server has no ad for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * The real Builder also offers setters such as addTestDevice; this one has none.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
