/*
 * Builds the deduction list from the items the host Alt_Salary already holds.
 * getSalaryItems(false) returns them, and the same false goes to SalaryItemAdapter. The
 * RecyclerView gets a vertical layout and divider lines, then the switcher shows it at once. While
 * the list scrolls, any move with no downward step asks the host to show its claim bar.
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

/**
 * Shows deduction items, the twin of AllowancesFragment. The host activity must be an Alt_Salary.
 */
public class DeductionFragment extends BaseFragment {

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_fin_deduction, container, false );
		setupView( view );
		return view;
	}

	private void setupView( View view ) {
		ViewSwitcher viewSwitcher = (ViewSwitcher) view.findViewById( R.id.view_switcher );

		SalaryItemAdapter salaryItemAdapter = new SalaryItemAdapter( getActivity(), getSalaryItems(), false );

		RecyclerView recyclerView = (RecyclerView) view.findViewById( R.id.deductionsList );
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager( getActivity() );

		recyclerView.setHasFixedSize( false );
		recyclerView.setLayoutManager( mLayoutManager );
		recyclerView.addItemDecoration( new DividerItemDecoration( getActivity(), DividerItemDecoration.VERTICAL ) );
		recyclerView.setAdapter( salaryItemAdapter );

		viewSwitcher.setDisplayedChild( 1 );
		recyclerView.setOnScrollListener( new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
				super.onScrolled( recyclerView, dx, dy );
				// A dy of zero or less means a scroll toward the top or no vertical move.
				// Scrolling down does not call the host.
				if ( dy <= 0 ) {
					( (Alt_Salary) getActivity() ).showClaimBar();
				}
			}
		} );

	}

	private ArrayList<AllowDeduction> getSalaryItems() {
		// The items are read from the host each time the view is created, so the list shows what
		// Alt_Salary holds at that moment.
		return ( (Alt_Salary) getActivity() ).getSalaryItems( false );
	}

}
