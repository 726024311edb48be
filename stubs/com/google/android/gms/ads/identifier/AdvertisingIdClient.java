// Stand-in for Google Play services' advertising id client (com.google.android.gms.ads.identifier.AdvertisingIdClient);
// the code only checks that the class is present.
package com.google.android.gms.ads.identifier;

public class AdvertisingIdClient {
}
