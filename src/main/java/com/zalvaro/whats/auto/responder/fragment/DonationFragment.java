/*
 * Inflates the donation screen and sets its title and two button labels from string resources
 * through FragmentStrings. Each button goes to a DonationClickListener, with index 0 for the web
 * button and 1 for the bitcoin button. openUrl is the one way out to a viewer app.
 */
package com.zalvaro.whats.auto.responder.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvaro.whats.auto.responder.R;

import app.ui2.DonationClickListener;
import app.ui2.FragmentStrings;

/** Ways to support the app: a web donation page and a bitcoin address. */
public class DonationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_donation, container, false);
        TextView title = view.findViewById(R.id.donationTitle);
        Button webButton = view.findViewById(R.id.donateWebButton);
        Button bitcoinButton = view.findViewById(R.id.donateBitcoinButton);
        title.setText(FragmentStrings.getString(this, R.string.donation_title, "getString(R.string.donation_title)"));
        webButton.setText(FragmentStrings.getString(this, R.string.donate_web, "getString(R.string.donate_web)"));
        bitcoinButton.setText(FragmentStrings.getString(this, R.string.donate_bitcoin, "getString(R.string.donate_bitcoin)"));
        webButton.setOnClickListener(new DonationClickListener(this, 0));
        bitcoinButton.setOnClickListener(new DonationClickListener(this, 1));
        return view;
    }

    public void openUrl(String url) {
        // Starts whatever app handles ACTION_VIEW for the URL. The fragment must be attached to a
        // host, because Fragment.startActivity throws IllegalStateException otherwise.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
