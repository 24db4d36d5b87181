/*
 * Supplies a ViewPager's pages through FragmentStatePagerAdapter, building a new fragment on every
 * getItem call. Positions 0, 1, 2, 4, 5 and 6 map to fragment classes, and any other position
 * yields null.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragment.BaseFragment;
import fragment.EmptyFragment;
import fragment.GoodsFragment;
import fragment.MoneyFragment;
import fragment.MyFragment;
import fragment.RescueFragment;
import fragment.RescueListFragment;

public class HomePageAdapter extends FragmentStatePagerAdapter {

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new RescueListFragment();
                break;
            case 1:
                fragment = new GoodsFragment();
                break;
            case 2:
                fragment = new EmptyFragment();
                break;
            case 4:
                fragment = new MyFragment();
                break;
            case 5:
                fragment = new MoneyFragment();
                break;
            case 6:
                fragment = new RescueFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing fragment as stale, so notifyDataSetChanged makes the
        // pager destroy its pages and rebuild them through getItem.
        return POSITION_NONE;
    }

}
