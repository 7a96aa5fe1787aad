/*
 * Shows a read-only dialog with a delegated user's details. newInstance stores the DelegatedUser
 * as a Parcelable in the fragment arguments, onCreate reads it back, and onCreateDialog inflates
 * the layout and fills four text views from it. The single button closes the dialog. Because the
 * model travels in the arguments bundle, the system restores it when it recreates the fragment.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.DelegatedUser;

public class DelegatedUserDetailsFragment extends DialogFragment {
    private static final String ARGS_USER_MODEL = "args_user_model";
    private DelegatedUser userInfoModel;

    /**
     * Callers should use this factory rather than the empty constructor, because only it puts the
     * user into the arguments, and initViews needs that user.
     */
    public static DelegatedUserDetailsFragment newInstance(DelegatedUser user) {
        DelegatedUserDetailsFragment fragment = new DelegatedUserDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_USER_MODEL, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so the model is already read when the views are
        // filled.
        receiveArgs();
    }

    private void receiveArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the arguments lack the key, userInfoModel is left null.
            userInfoModel = bundle.getParcelable(ARGS_USER_MODEL);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .customView(createDialogView(), false)
                .autoDismiss(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dismiss();
                    }
                })
                .positiveText(getString(R.string.btn_delegation_back))
                .build();
    }

    private View createDialogView() {
        View dialog_view =
                getActivity().getLayoutInflater()
                        .inflate(R.layout.fragment_delegated_user_details, null);
        initViews(dialog_view);
        return dialog_view;
    }

    /**
     * Copies the user name, name, job title and job code into their matching text views, one field
     * per view.
     */
    private void initViews(View dialogDelegationUser) {
        TextView tvUserName = (TextView) dialogDelegationUser.findViewById(R.id.tv_delegation_details_user_name);
        tvUserName.setText(userInfoModel.getUserName());

        TextView tvUser = (TextView) dialogDelegationUser.findViewById(R.id.tv_delegation_details_user);
        tvUser.setText(userInfoModel.getName());

        TextView tvJobTitle = (TextView) dialogDelegationUser.findViewById(R.id.tv_delegation_details_job_title);
        tvJobTitle.setText(userInfoModel.getJobTitle());

        TextView tvUserNumber = (TextView) dialogDelegationUser.findViewById(R.id.tv_delegation_details_job_number);
        tvUserNumber.setText(userInfoModel.getJobCode());
    }
}
