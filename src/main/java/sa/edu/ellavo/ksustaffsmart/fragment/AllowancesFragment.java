/*
 * Shows the allowance entries of the salary screen in a vertical RecyclerView. The host activity
 * must be Alt_Salary: the list comes from its getSalaryItems(true), and scrolling calls back into
 * it. Scrolling down the list goes to hideClaimBar, and any other scroll calls the host's
 * showClaimBar.
 */
package sa.edu.ellavo.ksustaffsmart.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.Alt_Salary;
import sa.edu.ellavo.ksustaffsmart.adapter.SalaryItemAdapter;
import sa.edu.ellavo.ksustaffsmart.data.AllowDeduction;
import sa.edu.ellavo.ksustaffsmart.util.DividerItemDecoration;

public class AllowancesFragment extends BaseFragment {

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_fin_allowance, container, false );
		setupView( view );
		return view;
	}

	private void setupView( View view ) {
		// The switcher's second child is shown unconditionally once the list is wired, so no
		// empty-state check happens in this fragment.
		ViewSwitcher viewSwitcher = (ViewSwitcher) view.findViewById( R.id.view_switcher );

		// The list is fetched once, when the view is built, and this fragment passes true both
		// here and to getSalaryItems.
		SalaryItemAdapter salaryItemAdapter = new SalaryItemAdapter( getActivity(), getSalaryItems(), true );

		/* Initializing RecyclerView */
		RecyclerView recyclerView = (RecyclerView) view.findViewById( R.id.allowancesList );
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager( getActivity() );

		// false lets the RecyclerView re-measure itself when the adapter's content changes size.
		recyclerView.setHasFixedSize( false );
		recyclerView.setLayoutManager( mLayoutManager );
		recyclerView.addItemDecoration( new DividerItemDecoration( getActivity(), DividerItemDecoration.VERTICAL ) );
		recyclerView.setAdapter( salaryItemAdapter );

		viewSwitcher.setDisplayedChild( 1 );
		// A positive dy means the list moved down toward later items. Zero or negative dy,
		// including the (0, 0) call RecyclerView makes after a layout pass, goes to showClaimBar.
		recyclerView.setOnScrollListener( new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
				super.onScrolled( recyclerView, dx, dy );
				if ( dy > 0 ) {
					hideClaimBar();
				} else {
					showClaimBar();
				}
			}
		} );

	}

	/**
	 * The cast throws ClassCastException if the host activity is not Alt_Salary.
	 */
	private void showClaimBar() {
		( (Alt_Salary)getActivity() ).showClaimBar();
	}

	private void hideClaimBar() {
	}

	/**
	 * Delegates to the host activity with true; the returned list is handed straight to the
	 * adapter.
	 */
	private ArrayList<AllowDeduction> getSalaryItems() {
		return ( (Alt_Salary) getActivity() ).getSalaryItems( true );
	}

}
