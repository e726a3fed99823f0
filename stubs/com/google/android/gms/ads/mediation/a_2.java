// Stand-in for Google Mobile Ads' mediation ad configuration (MediationAdConfiguration): it keeps
// what a mediation adapter is configured with.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * Unlike the Google Mobile Ads MediationAdConfiguration, which keeps these values private behind
 * getters such as getContext(), this stub exposes them as public final fields.
 */
public class a_2 {
    public final Context context;
    public final String bidResponse;
    public final Bundle serverParameters;
    public final Bundle mediationExtras;
    public final boolean isTestRequest;
    public final Location location;
    public final int childDirectedTreatment;
    public final int underAgeTreatment;
    public final String maxAdContentRating;
    public final String watermark;

    public a_2(Context context, String bidResponse, Bundle serverParameters, Bundle mediationExtras,
            boolean isTestRequest, Location location, int childDirectedTreatment, int underAgeTreatment,
            String maxAdContentRating, String watermark) {
        this.context = context;
        this.bidResponse = bidResponse;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.isTestRequest = isTestRequest;
        this.location = location;
        this.childDirectedTreatment = childDirectedTreatment;
        this.underAgeTreatment = underAgeTreatment;
        this.maxAdContentRating = maxAdContentRating;
        this.watermark = watermark;
    }
}
