package ir.tapsell.plus.adnetwork.chartboost;

/**
 * A cached Chartboost rewarded video at its location.
 */
public class ChartboostAd {
    public String location;
    public boolean ready;

    public ChartboostAd(String location) {
        this.location = location;
        this.ready = true;
    }
}
