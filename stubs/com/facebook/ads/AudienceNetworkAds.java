// Stand-in for Facebook Audience Network's SDK start-up: there is nothing to start, so it
// completes at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
