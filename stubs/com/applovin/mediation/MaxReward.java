/* Stand-in for AppLovin MAX (not served here): see standin.StandInAd. */
package com.applovin.mediation;

public class MaxReward {
}
