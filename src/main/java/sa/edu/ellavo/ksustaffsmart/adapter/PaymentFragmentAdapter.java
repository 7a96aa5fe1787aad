package sa.edu.ellavo.ksustaffsmart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import sa.edu.ellavo.ksustaffsmart.fragment.PaidFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.UnpaidFragment;

/**
 * Two payment pages in this order: paid, not paid. PAGE_TITLES needs two entries.
 */
public class PaymentFragmentAdapter extends FragmentStatePagerAdapter
{

	String[] PAGE_TITLES;

	public PaymentFragmentAdapter(FragmentManager pageMgr, String[] pageTitles)
	{
		super(pageMgr);
		PAGE_TITLES = pageTitles;
	}

	@Override
	public Fragment getItem(int position)
	{
		// New fragments each time, so every adapter shows the payments of the latest load.
		if (position == 0)
			return new PaidFragment();
		return new UnpaidFragment();
	}

	@Override
	public int getCount()
	{
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return PAGE_TITLES[position];
	}
}
