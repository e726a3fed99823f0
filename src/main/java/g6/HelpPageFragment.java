/*
 * Builds one help page from its position. newInstance stores the position in the arguments, and
 * onCreateView reads it back to pick the matching title and text from the parallel TITLES and
 * TEXTS arrays.
 */
package g6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvaro.whats.auto.responder.R;

/** One page of the help walkthrough: the title and text of its step. */
public class HelpPageFragment extends Fragment {
    public static final String ARG_POSITION = "position";
    public static final int[] TITLES = {R.string.help_step_one_title, R.string.help_step_two_title,
            R.string.help_step_three_title, R.string.help_step_four_title};
    public static final int[] TEXTS = {R.string.help_step_one_text, R.string.help_step_two_text,
            R.string.help_step_three_text, R.string.help_step_four_text};

    public static HelpPageFragment newInstance(int position) {
        HelpPageFragment page = new HelpPageFragment();
        // Kept in the arguments rather than a field, so the position survives the fragment being
        // recreated.
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_page, container, false);
        // Must be 0 to 3, the length of both arrays; any other position throws
        // ArrayIndexOutOfBoundsException.
        int position = requireArguments().getInt(ARG_POSITION);
        ((TextView) view.findViewById(R.id.txtHelpTitle)).setText(TITLES[position]);
        ((TextView) view.findViewById(R.id.txtHelpText)).setText(TEXTS[position]);
        return view;
    }
}
