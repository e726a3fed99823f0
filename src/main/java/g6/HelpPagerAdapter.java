/*
 * Creates each help page through HelpPageFragment.newInstance. Only the page on screen is resumed;
 * the others stay started.
 */
package g6;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The four steps of the help walkthrough (Help_Activity), one page each. */
public class HelpPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the length of HelpPageFragment's TITLES and TEXTS.
     */
    public static final int PAGE_COUNT = 4;

    public HelpPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return HelpPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
