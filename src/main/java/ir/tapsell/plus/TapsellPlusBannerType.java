/*
 * Banner sizes an app can ask for, each constant naming width by height.
 */
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
    BANNER_320x50, BANNER_250x250, BANNER_300x250, BANNER_320x100, BANNER_728x90, BANNER_468x60
}
