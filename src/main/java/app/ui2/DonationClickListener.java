/*
 * Donation button handler. Kind 0 opens the fixed donation web page through the fragment. Any
 * other kind fires an ACTION_VIEW intent for a bitcoin: URI; if no installed app handles that
 * scheme, the fragment opens a web page for the same address instead.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvaro.whats.auto.responder.fragment.DonationFragment;

import util.NullChecks;

public final class DonationClickListener implements View.OnClickListener {

    public final int kind;
    public final DonationFragment fragment;


    public DonationClickListener(DonationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                NullChecks.checkParameterNotNull(fragment, "this$0");
                fragment.openUrl("https://liberapay.com/example");
                break;
            default:
                NullChecks.checkParameterNotNull(fragment, "this$0");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("bitcoin:EXAMPLE_BTC_ADDRESS"));

                try {
                    // startActivity throws ActivityNotFoundException when nothing can handle the
                    // bitcoin scheme, and that is what triggers the web fallback.
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    fragment.openUrl(
                                    "https://www.blockchain.com/btc/address/EXAMPLE_BTC_ADDRESS");
                }
                break;

        }
    }
}
