/* Stand-in for AppLovin MAX (not served here): see standin.StandInAd. */
package com.applovin.mediation;

public class MaxError {
    private final String adUnitId;

    public MaxError(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getMessage() {
        return "No ad unit " + adUnitId;
    }
}
