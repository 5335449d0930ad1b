/* Stand-in for the ironSource SDK (not served here): see standin.StandInAd. The app key given to init is the unit that must be known. */
package com.ironsource.mediationsdk.model;

public class Placement {
}
