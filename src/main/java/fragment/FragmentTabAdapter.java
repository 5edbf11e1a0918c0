/*
 * Feeds a list of titled fragments to a ViewPager and lets that list be swapped at runtime.
 * setTabs removes the old fragments from the FragmentManager before replacing the list.
 * getItemPosition returns POSITION_NONE, so the pager discards every page on notifyDataSetChanged
 * and builds the new ones through getItem.
 */
package fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter implements TitleProvider {

    private FragmentManager fragmentManager;
    private List<FragmentTab> tabs;

    public FragmentTabAdapter(List<FragmentTab> tabs, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.tabs = tabs;
    }

    /**
     * Leaves tabs null, so setTabs must run before the pager calls getCount or getItem.
     */
    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setTabs(List<FragmentTab> tabs) {
        if (this.tabs != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (FragmentTab tab : this.tabs) {
                ft.remove(tab.fragment);
            }
            ft.commit();
            // Runs the removal now rather than later, so the old fragments are gone before the
            // pager looks pages up again by tag.
            fragmentManager.executePendingTransactions();
        }
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public String getTitle(int position) {
        return tabs.get(position).title;
    }
}
