/*
 * Shows a list of service names in a dialog and lets the user pick one. Tapping a row records its
 * string. Choose passes that string and the dialog itself to OnSelectingServiceNameListner, which
 * is left to decide whether to dismiss. Back just closes. The names come from the arguments
 * bundle, read in onCreate before onCreateDialog builds the list.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;

public class DelegationServicesDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    private static final String ARGS_DELEGATION_SERVICES_LIST = "argsServicesList";
    private ArrayList<String> mDelegationServicesList;
    private Button btnBack, btnChoose;
    OnSelectingServiceNameListner mOnSelectingServiceNameListner;
    private ArrayAdapter<String> mServicesAdapter;
    /**
     * Starts empty, so pressing Choose before tapping any row passes an empty string to the
     * listener.
     */
    private String selectedService="";

    public static DelegationServicesDialog newInstance(ArrayList<String> listDelegationServices,
                                              OnSelectingServiceNameListner mOnSelectingServiceNameListner) {
        DelegationServicesDialog fragment = new DelegationServicesDialog();
        Bundle args = new Bundle();
        // The list is passed through the arguments bundle and read back in onCreate. The listener
        // is kept only in a field, so a recreated dialog closes itself in onCreate.
        args.putStringArrayList(ARGS_DELEGATION_SERVICES_LIST, listDelegationServices);
        fragment.setArguments(args);
        fragment.mOnSelectingServiceNameListner=mOnSelectingServiceNameListner;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveBundle();
        // Recreated by the system (e.g. on rotation) without the listener: closed, not shown.
        if (mOnSelectingServiceNameListner == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // autoDismiss(false) keeps the dialog open after its own clicks, so only Back or the
        // listener closes it.
        return new MaterialDialog.Builder(getActivity())
                .customView(createDialogView(), false)
                .autoDismiss(false)
                .build();
    }

    private View createDialogView() {
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delegations_services, null);
        initViews(dialog_view);
        return dialog_view;
    }

    private void receiveBundle() {
        // getArguments() is non-null only when the dialog was built by newInstance, which always
        // sets the bundle.
        mDelegationServicesList = getArguments().getStringArrayList(ARGS_DELEGATION_SERVICES_LIST);
    }

    private void initViews(View dialog_view) {
        ListView mServicesLV = (ListView) dialog_view.findViewById(R.id.lv_delegation_services);
        mServicesLV.setOnItemClickListener(this);
        // The adapter wraps the list from the arguments directly, so a row's position indexes the
        // same list that onItemClick reads.
        mServicesAdapter = new ArrayAdapter<String>(getActivity(), R.layout.lv_dialog_delegated_user_item, mDelegationServicesList);
        mServicesLV.setAdapter(mServicesAdapter);

        btnBack = (Button) dialog_view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        btnChoose = (Button) dialog_view.findViewById(R.id.btnChoose);
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The dialog stays open after Choose. The listener gets this fragment so it can
              // dismiss it or keep it open, for example when the selection is empty.
              mOnSelectingServiceNameListner.onSelectServiceName(selectedService,DelegationServicesDialog.this);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row as selected and remembers its string. A later tap replaces the
        // earlier choice.
        view.setSelected(true);
        selectedService=mDelegationServicesList.get(position);
    }

    public interface OnSelectingServiceNameListner{
        void onSelectServiceName(String service, DialogFragment dialog);
    }
}
