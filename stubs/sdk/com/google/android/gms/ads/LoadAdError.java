// Stand-in for the AdMob SDK: the error every load reports (code 3 is AdMob's "no fill").
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
