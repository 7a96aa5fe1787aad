/*
 * Feeds a ViewPager with one RequestDetailsPageFragment per RequestPage, built from that page's
 * section list; the page count is the list size.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RequestPage;
import sa.edu.ellavo.ksustaffsmart.fragment.RequestDetailsPageFragment;

public class RequestDetailsVPAdapter extends FragmentPagerAdapter {

    ArrayList<RequestPage> mRequestPage;

    public RequestDetailsVPAdapter(FragmentManager fm, ArrayList<RequestPage> requestPages) {
        super(fm);
        mRequestPage = requestPages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment yet for the position, so
        // a page is not rebuilt on every swipe.
        return RequestDetailsPageFragment.newInstance(mRequestPage.get(position).pageSectionList);
    }

    @Override
    public int getCount() {
        return mRequestPage.size();
    }
}
