// Stand-in for the Facebook Audience Network SDK: the ad type passed to InterstitialAdListener.
package com.facebook.ads;

public interface Ad {
}
