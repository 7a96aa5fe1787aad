/*
 * Shows the details of one request procedure item: owner name, procedure, reason and date, with a
 * back button. The item comes from the adapter of the host RequestProcedureDetailsActivity through
 * getReqItemByPOs, so the host must be that activity and the item must be ready before the dialog
 * is built. With cancelable(false) the dialog closes only through its button. On dismiss or cancel
 * the host's list is made clickable again.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.RequestProcedureDetailsActivity;
import sa.edu.ellavo.ksustaffsmart.data.RequestProcedureDetails;

public class RequestItemDetailsDlg extends DialogFragment {

    /**
     * Takes no arguments; all data is read from the host activity.
     */
    public static RequestItemDetailsDlg newInstance(){
        return new RequestItemDetailsDlg();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .customView(createDialogView(), false)
                .autoDismiss(false)
                .positiveText(getString(R.string.btn_back))
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // autoDismiss(false) means the button does not close the dialog by itself,
                        // so dismiss is called here.
                        super.onPositive(dialog);
                        dialog.dismiss();
                    }
                })
                .build();
    }

    private View createDialogView() {
        final View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.dialog_request_item_details, null);
        setReqItemData(dialog_view);

        return dialog_view;
    }

    private void setReqItemData(View dialogView) {
        // The item is read once, when the dialog view is created.
        RequestProcedureDetails reqItem = ((RequestProcedureDetailsActivity) getActivity()).reqDetailsTtemAdapter.getReqItemByPOs();

        TextView tvReqUserName = (TextView) dialogView.findViewById(R.id.tv_req_details_dlg_name);
        tvReqUserName.setText(reqItem.regOwnerName);

        TextView tvReqProcedure = (TextView) dialogView.findViewById(R.id.tv_req_details_dlg_procedure);
        tvReqProcedure.setText(reqItem.reqProcedureDetails);

        TextView tvReqRefuseCause = (TextView) dialogView.findViewById(R.id.tv_req_details_dlg_reason);
        tvReqRefuseCause.setText(reqItem.reqCause);

        TextView tvReqDate = (TextView) dialogView.findViewById(R.id.tv_req_details_dlg_date);
        tvReqDate.setText(reqItem.reqDate);
    }
    
    // to re-enable the click on list in the parent activity
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs the base dismissal before the activity call.
        super.onDismiss(dialog);
        ((RequestProcedureDetailsActivity) getActivity()).setClickable(true);
    }

    // to re-enable the click on list in the parent activity
    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs the base cancel handling before the activity call.
        super.onCancel(dialog);
        ((RequestProcedureDetailsActivity) getActivity()).setClickable(true);
    }
}
