/*
 * Shows the host PaymentsActivity's payment list for flag true in an expandable list, or leaves
 * the switcher on its first child when that list is empty. onCreateView inflates the layout and
 * hands it to initViews, which reads the list from the activity and binds a PaymentsBaseAdapter.
 * The fragment only works inside a PaymentsActivity, because the list is fetched by casting
 * getActivity().
 */
package sa.edu.ellavo.ksustaffsmart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.PaymentsActivity;
import sa.edu.ellavo.ksustaffsmart.adapter.PaymentsBaseAdapter;
import sa.edu.ellavo.ksustaffsmart.data.PaymentInfo;

public class PaidFragment extends BaseFragment {

    ExpandableListView expandableListView;
    PaymentsBaseAdapter tasksAdapter;
    private ViewSwitcher mViewSwitcher;
    /**
     * Child index of the switcher that onLowMemory returns to; 0 is also the child shown before
     * any list is bound.
     */
    private final int  INDEX =0;

    public PaidFragment() {

    }


    @Override public void onLowMemory() {
        super.onLowMemory();
        mViewSwitcher.setDisplayedChild(INDEX);
        tasksAdapter = null;
        expandableListView = null;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paid, container, false);
        initViews(view);
        return view;
    }

    public void initViews(View fragView) {

        mViewSwitcher = (ViewSwitcher) fragView.findViewById(R.id.view_switcher);
        mViewSwitcher.setDisplayedChild(0);

        // For an empty list child 0 stays displayed, and the list view is looked up and bound only
        // when there is at least one item, so expandableListView and tasksAdapter stay null
        // otherwise.
        if(getPaymentResult().size() > 0){

            expandableListView = (ExpandableListView) fragView.findViewById(R.id.paymentsList);
            // getPaymentResult is called a second time here, so the adapter gets whatever the
            // activity returns on that call; the same true flag used for the fetch is passed on to
            // the adapter.
            tasksAdapter = new PaymentsBaseAdapter(getActivity(), getPaymentResult(), true);
            expandableListView.setAdapter(tasksAdapter);

            mViewSwitcher.setDisplayedChild(1);
        }
    }

    private ArrayList<PaymentInfo> getPaymentResult() {

        // Throws ClassCastException if the fragment is hosted by any other activity.
        return ((PaymentsActivity) getActivity()).getPaymentsItems(true);
    }


}
