// Stand-in for the Audience Network ads SDK (com.facebook.ads), which no registry here serves:
// a plain ad service with only the members this app calls. Ads load when the device has an active
// network and fail with an AdError when it has none; nothing is fetched.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
