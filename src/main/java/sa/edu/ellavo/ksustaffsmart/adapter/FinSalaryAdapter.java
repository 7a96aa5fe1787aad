/*
 * Supplies the three salary pages of a swipeable pager: allowances, payment information and
 * deductions, in that order. Each page is a freshly created fragment, and its title comes from the
 * array passed in.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import sa.edu.ellavo.ksustaffsmart.fragment.AllowancesFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.DeductionFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.EmptyFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.PaymentInfoFragment;

public class FinSalaryAdapter extends FragmentStatePagerAdapter
{

	String[] PAGE_TITLES;

	public FinSalaryAdapter(FragmentManager pageMgr, String[] pageTitles)
	{
		super(pageMgr);
		PAGE_TITLES = pageTitles;
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment f;
		// A position outside 0 to 2 yields an empty placeholder fragment. Because getCount is
		// fixed at 3, the pager only asks for positions 0 to 2.
		if (position == 0)
			f = retrieveAllowanceFrag();
		else if (position == 1)
			f = retrievePaymentInfoFrag();
		else if (position == 2)
			f = retrieveDeductionFrag();
		else
			f = new EmptyFragment();

		return f;
	}

	private Fragment retrieveAllowanceFrag()
	{
		return new AllowancesFragment();
	}

	private Fragment retrieveDeductionFrag()
	{
		return new DeductionFragment();
	}

	private Fragment retrievePaymentInfoFrag()
	{
		return new PaymentInfoFragment();
	}

	@Override
	public int getCount()
	{
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// The titles array must have at least three entries, one per page.
		return PAGE_TITLES[position];
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Returning POSITION_NONE makes the pager discard and recreate every page on
		// notifyDataSetChanged instead of keeping the existing fragments.
		return POSITION_NONE;
	}
}
