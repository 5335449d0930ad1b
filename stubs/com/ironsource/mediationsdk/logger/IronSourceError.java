/* Stand-in for the ironSource SDK (not served here): see standin.StandInAd. The app key given to init is the unit that must be known. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String message;

    public IronSourceError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
