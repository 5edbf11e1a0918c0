/*
 * Holds one pager tab: the title shown for it and the fragment it displays.
 */
package fragment;

import android.support.v4.app.Fragment;

public class FragmentTab {
    public String title;
    public Fragment fragment;

    public FragmentTab(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
