/*
 * Looks up a string resource through the fragment's Resources and passes it to a null check with
 * the caller's message before returning it.
 */
package app.ui2;

import com.zalvaro.whats.auto.responder.fragment.DonationFragment;

import util.NullChecks;

public final class FragmentStrings {
   public static String getString(DonationFragment instance, int resId, String message) {
       String string = instance.getResources().getString(resId);
       NullChecks.checkExpressionNotNull(string, message);
       return string;
   }
}
