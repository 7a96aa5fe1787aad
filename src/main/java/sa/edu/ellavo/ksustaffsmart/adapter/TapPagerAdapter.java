/*
 * Pages a fixed number of MyRequestFragment tabs, each created for one request type from the list
 * given through updateRequestArrayLists. That method must be called before the pager asks for any
 * page. Each created fragment is kept by position in registeredFragments until the pager destroys
 * it, so getRegisteredFragment can reach the live page.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.data.RequestTypeList;
import sa.edu.ellavo.ksustaffsmart.fragment.MyRequestFragment;

public class TapPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed page count; the request type list needs at least this many entries or getItem throws.
     */
    private static int NUM_ITEMS = 4;
    ArrayList<RequestTypeList> mRequestTypeList;
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    String language;

    public TapPagerAdapter(FragmentManager fragmentManager, String language) {
        super(fragmentManager);
        this.language = language;
    }

    public void updateRequestArrayLists (ArrayList<RequestTypeList> requestTypeArrayList) {
        mRequestTypeList = requestTypeArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        // For "1", pages follow list order; otherwise the order is mirrored. For example, with 4
        // types, page 0 shows the last type and page 3 the first.
        if (language.equals("1")) {
            fragment = MyRequestFragment.newInstance(mRequestTypeList.get(position).requestType);
            registeredFragments.put(position, fragment);
        }else {
            fragment = MyRequestFragment.newInstance(mRequestTypeList.get(mRequestTypeList.size() - 1 - position).requestType);
            registeredFragments.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped when the pager destroys a page, so getRegisteredFragment returns
        // null for pages not currently held.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);

    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are built from the position and are not localized, e.g. "Page 0".
        return "Page " + position;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

}
