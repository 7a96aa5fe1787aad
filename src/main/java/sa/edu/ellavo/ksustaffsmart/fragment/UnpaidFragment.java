/*
 * Reads the host PaymentsActivity's payment list for flag false and binds it to a
 * PaymentsBaseAdapter in an expandable list when it has items, otherwise leaving the switcher on
 * child 0. onCreateView inflates fragment_not_paid and delegates to initViews. The fragment must
 * live in a PaymentsActivity, because getUnPaidList casts getActivity().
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

public class UnpaidFragment extends BaseFragment {


    ExpandableListView expandableListView;
    PaymentsBaseAdapter tasksAdapter;
    private ViewSwitcher mViewSwitcher;
    private final int  INDEX =1;

    public UnpaidFragment() {

    }


    @Override public void onLowMemory() {
        super.onLowMemory();
        // Returns the switcher to child 0, the child shown when no list is bound, and drops the
        // list view and adapter references.
        mViewSwitcher.setDisplayedChild(0);
        tasksAdapter = null;
        expandableListView = null;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_paid, container, false);
        initViews(view);
        return view;
    }

    public void initViews(View fragView) {

        mViewSwitcher = (ViewSwitcher) fragView.findViewById(R.id.view_switcher);
        mViewSwitcher.setDisplayedChild(0);
        // The list view and adapter are created only for a non-empty list; with zero items child 0
        // stays displayed and both fields stay null.
        if(getUnPaidList().size() > 0){

            expandableListView = (ExpandableListView) fragView.findViewById(R.id.paymentsList);
            // The same false flag used for the fetch is passed to the adapter, and getUnPaidList
            // is called a second time here, so the adapter gets whatever the activity returns on
            // that call.
            tasksAdapter = new PaymentsBaseAdapter(getActivity(), getUnPaidList(), false);
            expandableListView.setAdapter(tasksAdapter);

            mViewSwitcher.setDisplayedChild(1);
        }
    }

    private ArrayList<PaymentInfo> getUnPaidList() {

        return ((PaymentsActivity) getActivity()).getPaymentsItems(false);
    }
}
