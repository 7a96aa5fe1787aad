/*
 * Shows delegation search results as a list in a cancelable dialog 318 dp wide, with rows from a
 * DelegationSearchAdaper built from the lists, context and language given to newInstance. A tap
 * passes the item to the click listener and closes the dialog. A long press passes the item and
 * this dialog to the long-click listener and leaves the dialog open for that listener to handle.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.DelegationSearchAdaper;
import sa.edu.ellavo.ksustaffsmart.data.DelegationItemInfo;
import sa.edu.ellavo.ksustaffsmart.data.Service;

public class SearchDelegResultDialog extends DialogFragment implements View.OnClickListener {

    private ListView mDelegationsLV;
    private DelegationSearchAdaper delegationsAdapter;
    private ArrayList<DelegationItemInfo> mDelegationsList;
    ArrayList<Service> mServiceList;
    Context mContext;
    String language;

    private OnSearchItemLongClickListner mOnItemLongClickListner;
    OnSearchItemClickListner mOnItemClickListner;


    /**
     * Sets the lists, context, language and both listeners straight into fields; the arguments
     * Bundle stays empty.
     */
    public static SearchDelegResultDialog newInstance(Context context, ArrayList<DelegationItemInfo> delegationsList
            , ArrayList<Service> serviceList, String language, OnSearchItemLongClickListner longClickListner,
                                                      OnSearchItemClickListner itemClickListner) {
        Bundle args = new Bundle();
        SearchDelegResultDialog fragment = new SearchDelegResultDialog();
        fragment.mDelegationsList = delegationsList;

        fragment.mServiceList = serviceList;
        fragment.mContext = context;
        fragment.language = language;
        fragment.mOnItemLongClickListner = longClickListner;
        fragment.mOnItemClickListner = itemClickListner;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // DialogTheme styles the window, and setCancelable(true) lets back presses and outside
        // taps close it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Recreated by the system (e.g. on rotation) without its list and listeners: closed.
        if (mDelegationsList == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.delegation_search_result_fragment_dialog, container, false);
        // Converts 318 dp to pixels for the screen density, e.g. 636 px at density 2.0, and gives
        // the window that width with height wrapping its content.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 318, getActivity().getResources().getDisplayMetrics());
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        mDelegationsLV = (ListView) v.findViewById(R.id.lv_delegations);

        // Both listeners index mDelegationsList by the clicked position, the same list that is
        // handed to the adapter.
        setListViewListners();

        delegationsAdapter = new DelegationSearchAdaper(mContext, mDelegationsList, mServiceList, language);
        mDelegationsLV.setAdapter(delegationsAdapter);

        return v;
    }

    private void setListViewListners() {
        mDelegationsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View listViewItem, int position, long id) {

                mOnItemClickListner.onSearchItemClick(mDelegationsList.get(position));
                SearchDelegResultDialog.this.dismiss();
            }
        });

        mDelegationsLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The dialog is passed along so the listener can dismiss it; nothing here closes
                // it.
                mOnItemLongClickListner.onSearchItemLongClick(mDelegationsList.get(position), SearchDelegResultDialog.this);

                // Returning true consumes the long click, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

        }
    }

    /**
     * Implemented by the caller to receive a tapped result.
     */
    public interface  OnSearchItemClickListner {
        void onSearchItemClick(DelegationItemInfo item);
    }

    /**
     * Implemented by the caller to receive a long-pressed result and the dialog that showed it.
     */
    public interface  OnSearchItemLongClickListner {
        void onSearchItemLongClick(DelegationItemInfo item, DialogFragment dialog);
    }

}
