// Stand-in for the AppLovin SDK's display error codes (com.applovin.adview.AppLovinAdViewDisplayErrorCode).
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode { UNSPECIFIED }
