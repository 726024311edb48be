package ir.tapsell.plus.adnetwork.applovin;

/**
 * A shown AppLovin banner.
 */
public class BannerAd {
}
