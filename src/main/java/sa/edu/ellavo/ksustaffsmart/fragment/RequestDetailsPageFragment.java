/*
 * Shows a list of PageSection groups in an expandable list where at most one group is open at a
 * time, and opens a ListDetailsDialog when the adapter reports a click on a child row. newInstance
 * stores the sections in the arguments, onCreate reads them back, and onCreateView binds the
 * adapter and installs the group click handler. The fragment passes itself to the adapter as its
 * OnClickItemList listener.
 */
package sa.edu.ellavo.ksustaffsmart.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.SecPageELVAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PageSection;
import sa.edu.ellavo.ksustaffsmart.data.SingleRowList;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.ListDetailsDialog;

public class RequestDetailsPageFragment extends Fragment implements SecPageELVAdapter.OnClickItemList {


    /**
     * Argument key shared by newInstance and onCreate; the list travels as a Serializable, so it
     * is restored with the arguments when the fragment is recreated.
     */
    public static final String PAGE_SECTION_LIST_KEY = "pageSecArrKey";
    private ExpandableListView mPageDetailsELV;


    SecPageELVAdapter expAdapter;
    private ArrayList<PageSection> pageSectionList;
    /**
     * Position of the single open group, or -1 before any group has been expanded.
     */
    private int lastExpandedPosition = -1;

    public static RequestDetailsPageFragment newInstance(ArrayList<PageSection> pageSectionList) {
        RequestDetailsPageFragment fragment = new RequestDetailsPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(PAGE_SECTION_LIST_KEY, pageSectionList);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageSectionList = (ArrayList<PageSection>) getArguments().getSerializable(PAGE_SECTION_LIST_KEY);
        Log.v("", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_page_details_fragment, container, false);
        initViews(view);
        setPageDetailsEXPLAdapter();
        return view;
    }


    private void initViews(View view) {
        mPageDetailsELV = (ExpandableListView) view.findViewById(R.id.exp_requestPageDetails);
    }

    private void setPageDetailsEXPLAdapter() {
        expAdapter = new SecPageELVAdapter(getActivity(), pageSectionList, this);
        mPageDetailsELV.setAdapter(expAdapter);
        expAdapter.getGroupCount();
        // Opens the first group with animation and records it, so the first click on a different
        // group collapses it.
        mPageDetailsELV.expandGroup(0, true);
        lastExpandedPosition = 0;

        mPageDetailsELV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                mPageDetailsELV.expandGroup(groupPosition);
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    mPageDetailsELV.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
                return true;
            }
        });

    }

    @Override
    public void onClickItemList(ArrayList<SingleRowList> singleRowList) {
        // Any earlier fragment tagged "dialog" is removed in the same transaction, and the
        // transaction goes on the back stack so Back undoes the show.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        ListDetailsDialog.newInstance(getActivity(), singleRowList).show(ft, "");
    }

}
