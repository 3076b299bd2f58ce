// Stand-in for the AdMob SDK: the (empty) status passed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
