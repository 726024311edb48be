/*
 * Ad networks that a waterfall entry or a report can name.
 */
package ir.tapsell.plus.model;

public enum AdNetworkEnum {
    TAPSELL, AD_MOB, FACEBOOK, VUNGLE, CHART_BOOST, AD_COLONY, APPLOVIN
}
