/*
 * Shows a four-page help walkthrough in a ViewPager fed by HelpPagerAdapter, with a banner ad
 * sized to the screen width. The stored app language is applied to the base context's resources
 * before the layout is inflated. When a page is selected, the indicators for the steps before it
 * switch to a check mark, the others show a round frame, and only the matching one of four views
 * stays visible.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import b2.e_2;
import b2.f_2;
import b2.h_2;

import com.zalvaro.whats.auto.responder.R;

import g6.HelpPagerAdapter;

import java.util.Locale;

import utils.AppUtils;

public class Help_Activity extends FragmentActivity {
    public ViewPager pager;
    public ImageView backButton , indicatorOne , indicatorTwo, indicatorThree, indicatorFour;
    public View screenOne, screenTwo, screenThree, screenFour;

    public FrameLayout adContainer;
    public h_2 bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set as the default and pushed into the base resources before
        // setContentView, so the inflated layout's strings resolve in that language.
        String languageName= AppUtils.getLanguage(Help_Activity.this);
        Locale locale = new Locale(languageName );
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.help_activity_layout);
        pager=findViewById(R.id.viewPager);

        TextView txtOne=findViewById(R.id.txtOne);
        TextView txtTwo=findViewById(R.id.txtTwo);
        TextView txtThree=findViewById(R.id.txtThree);
        TextView txtFour=findViewById(R.id.txtFour);

        indicatorOne=findViewById(R.id.imgScreenOneIndicator);
        indicatorTwo=findViewById(R.id.imgScreenTwoIndicator);
        indicatorThree=findViewById(R.id.imgScreenThreeIndicator);
        indicatorFour=findViewById(R.id.imgScreenFourIndicator);

        screenOne=findViewById(R.id.viewOne);
        screenTwo=findViewById(R.id.viewTwo);
        screenThree=findViewById(R.id.viewThree);
        screenFour=findViewById(R.id.viewFour);
        backButton=findViewById(R.id.imgBack);

        AppUtils.logScreen(this," User Help Screen ");


        // Import Admob Banner Ads for connected with container.
        adContainer= findViewById(R.id.adContainerView);
        // The banner's unit id and size are both set before a(adRequest) loads it.
        bannerAd = new h_2(this);


        bannerAd.setAdUnitId(getString(R.string.banner_ads_id));



        adContainer.addView(bannerAd);

        e_2.a_2 adRequestBuilder = new e_2.a_2();


        e_2 adRequest=new e_2(adRequestBuilder);

        // Width is converted to density-independent units and truncated, e.g. 1080 px at density
        // 2.75 gives 392.7, stored as 392.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density ;
        float adWidthPixels =outMetrics.widthPixels;

        int adWidth = (int)(adWidthPixels/density);

        // f_2.a builds the ad size from this activity and the width in dp computed above.
        f_2 adSize=f_2.a(this,adWidth);
        bannerAd.setAdSize(adSize);
        bannerAd.a(adRequest);


        pager.setAdapter(new HelpPagerAdapter(getSupportFragmentManager()));
        // All four indicators start as round frames, the same state onPageSelected sets for page
        // 0.
        indicatorOne.setImageResource(R.drawable.round_fram);
        indicatorTwo.setImageResource(R.drawable.round_fram);
        indicatorThree.setImageResource(R.drawable.round_fram);
        indicatorFour.setImageResource(R.drawable.round_fram);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Help_Activity.this.finish();
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Example: position 2 checks indicators one and two, leaves three and four as
                // frames, and shows only screenThree; any position above 3 changes nothing.
                if(position == 0){
                    indicatorOne.setImageResource(R.drawable.round_fram);
                    indicatorTwo.setImageResource(R.drawable.round_fram);
                    indicatorThree.setImageResource(R.drawable.round_fram);
                    indicatorFour.setImageResource(R.drawable.round_fram);
                    screenOne.setVisibility(View.VISIBLE);
                    screenTwo.setVisibility(View.GONE);
                    screenThree.setVisibility(View.GONE);
                    screenFour.setVisibility(View.GONE);

                }else if(position == 1){
                    indicatorOne.setImageResource(R.drawable.check_mark_bold);
                    indicatorTwo.setImageResource(R.drawable.round_fram);
                    indicatorThree.setImageResource(R.drawable.round_fram);
                    indicatorFour.setImageResource(R.drawable.round_fram);
                    screenOne.setVisibility(View.GONE);
                    screenTwo.setVisibility(View.VISIBLE);
                    screenThree.setVisibility(View.GONE);
                    screenFour.setVisibility(View.GONE);

                }else if(position == 2){
                    indicatorOne.setImageResource(R.drawable.check_mark_bold);
                    indicatorTwo.setImageResource(R.drawable.check_mark_bold);
                    indicatorThree.setImageResource(R.drawable.round_fram);
                    indicatorFour.setImageResource(R.drawable.round_fram);
                    screenOne.setVisibility(View.GONE);
                    screenTwo.setVisibility(View.GONE);
                    screenThree.setVisibility(View.VISIBLE);
                    screenFour.setVisibility(View.GONE);

                }else if(position == 3){
                    // Even on the last page the fourth indicator stays a frame, since only earlier
                    // steps get a check mark.
                    indicatorOne.setImageResource(R.drawable.check_mark_bold);
                    indicatorTwo.setImageResource(R.drawable.check_mark_bold);
                    indicatorThree.setImageResource(R.drawable.check_mark_bold);
                    indicatorFour.setImageResource(R.drawable.round_fram);
                    screenOne.setVisibility(View.GONE);
                    screenTwo.setVisibility(View.GONE);
                    screenThree.setVisibility(View.GONE);
                    screenFour.setVisibility(View.VISIBLE);
                }
            }});
    }
}
