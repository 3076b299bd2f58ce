// Stand-in for the Facebook Audience Network SDK: an empty banner view; loading fills nothing
// (the app sets no banner listener, so there is no one to tell).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {}

    public void destroy() {}
}
