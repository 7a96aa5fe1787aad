/*
 * Shows the names of delegated users in a dialog and copies the one the user picks into the user
 * name field of the host add-delegation screen. newInstance packs the users into the arguments,
 * and onCreate turns them into a list of names. onCreateDialog then inflates the view and binds
 * that list to an ArrayAdapter, so onCreate must run first. A tap on a row stores the name in a
 * field that the Choose button reads later, and Back only dismisses. The host activity must be a
 * DelegationAddActivity, because Choose casts to it.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.BaseActivity;
import sa.edu.ellavo.ksustaffsmart.activity.delegation.DelegationAddActivity;
import sa.edu.ellavo.ksustaffsmart.data.DelegatedUser;

public class DelegationUserSearchDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Bundle key used by newInstance to write the user list and by receiveBundle to read it back.
     */
    private static final String ARGS_USERS_LIST = "argsUsersList";

    private Button btnBack, btnChoose;

    /**
     * Starts as an empty list so the adapter always gets a list, even when no users were passed.
     */
    private ArrayList<String> mUserNamesList = new ArrayList<>();

    /**
     * An empty string means no row has been tapped yet, and Choose tests exactly that with
     * TextUtils.isEmpty.
     */
    private String selectedUserName = "";

    private ArrayAdapter<String> adapter;

    /**
     * Puts the users into the arguments as a Parcelable list, so the fragment framework can hand
     * them back when it recreates the dialog.
     */
    public static DelegationUserSearchDialog newInstance(ArrayList<DelegatedUser> listUsers) {
        DelegationUserSearchDialog fragment = new DelegationUserSearchDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGS_USERS_LIST, listUsers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before onCreateDialog, which builds the adapter over mUserNamesList.
        receiveBundle();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With autoDismiss(false) the dialog does not close on its own; the custom Back and Choose
        // buttons call dismiss themselves.
        return new MaterialDialog.Builder(getActivity())
                .customView(createDialogView(), false)
                .autoDismiss(false)
                .build();
    }

    private View createDialogView() {
        // Inflated with no parent because the builder attaches it as the custom view.
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.fragment_search_for_delegated_user, null);
        initViews(dialog_view);
        return dialog_view;
    }

    /**
     * Keeps only the user names, in the same order as the received list, so a list position maps
     * straight to a name. The name list is filled only when the argument list holds at least one
     * user; otherwise it stays empty.
     */
    private void receiveBundle() {
        ArrayList<DelegatedUser> receivedUsersList = getArguments().getParcelableArrayList(ARGS_USERS_LIST);
        if (receivedUsersList != null && receivedUsersList.size() > 0) {
            mUserNamesList = new ArrayList<>();
            for (DelegatedUser user : receivedUsersList) {
                mUserNamesList.add(user.getUserName());
            }
        }
    }

    private void initViews(View dialog_view) {
        // for ListView
        ListView mUsersLV = (ListView) dialog_view.findViewById(R.id.lv_delegated_users);
        // The fragment handles row taps itself and records the name at the tapped position.
        mUsersLV.setOnItemClickListener(this);

        // for adapter
        adapter = new ArrayAdapter<>(getActivity(), R.layout.lv_dialog_delegated_user_item,
                mUserNamesList);
        mUsersLV.setAdapter(adapter);

        // for back button
        btnBack = (Button) dialog_view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // for Choose button
        btnChoose = (Button) dialog_view.findViewById(R.id.btnChoose);
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choose goes ahead only after a row has been tapped; otherwise a toast appears
                // and the dialog stays open.
                if (!TextUtils.isEmpty(selectedUserName)) {
                    ((DelegationAddActivity) getActivity()).mUserNameET.setText(selectedUserName);
                    dismiss();
                } else {
                    ((BaseActivity) getActivity()).toastMessage(getString(R.string.enter_user_name));
                }

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter was built over mUserNamesList in the same order, so the position indexes it
        // directly; for example, tapping the third row (position 2) picks mUserNamesList.get(2).
        view.setSelected(true);
        selectedUserName = mUserNamesList.get(position);
    }
}
