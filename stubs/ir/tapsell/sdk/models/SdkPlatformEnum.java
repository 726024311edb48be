// Stand-in for the Tapsell SDK's platform enum (ir.tapsell.sdk.models.SdkPlatformEnum).
package ir.tapsell.sdk.models;

public enum SdkPlatformEnum { TAPSELL_PLUS }
