/*
 * Carries a mediation ad configuration by passing its first ten constructor arguments unchanged to
 * a_2; this class keeps the trailing hp media parameters nowhere.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import app.media.hp;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {

    public e_2(Context context, String adUnit, Bundle serverParameters, Bundle networkExtras,
            boolean isTesting, Location location, int gender, int tagForChildUnder13,
            String maxAdContentRating, String designatedContentUrlType, hp mediaParams) {
        super(context, adUnit, serverParameters, networkExtras, isTesting, location, gender, tagForChildUnder13,
                maxAdContentRating, designatedContentUrlType);
    }
}
