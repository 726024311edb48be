// Stand-in for Google's AdMob mediation adapter class (com.google.ads.mediation.admob.AdMobAdapter);
// the code names it only as the key of a request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
