/*
 * Holds a single flag, european, which stays false unless it is set.
 */
package ir.tapsell.plus.model;

public class LocationEuropean {
    public boolean european;
}
