/*
 * The four ad formats: rewarded video, interstitial, native and standard banner.
 */
package ir.tapsell.plus.model;

public enum AdTypeEnum {
    REWARDED_VIDEO, INTERSTITIAL, NATIVE_BANNER, STANDARD_BANNER
}
