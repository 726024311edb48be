// Stand-in for the Vungle SDK's play options (com.vungle.warren.AdConfig).
package com.vungle.warren;

public class AdConfig {
}
