package ir.tapsell.plus.model;

/**
 * The ad network ids of the app, as the mediation server lists them.
 */
public class AdNetworkListModel {
    public String tapsellId;
    public String adMobId;
    public String facebookId;
    public String appLovinId;
    public String chartBoostId;
    public String chartBoostSig;
    public String vungleId;
    public String adColonyId;
}
