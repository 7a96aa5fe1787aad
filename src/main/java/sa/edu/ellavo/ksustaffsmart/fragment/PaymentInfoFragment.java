/*
 * Fills three text views with the host Alt_Salary activity's salary record: the pay indicator, the
 * bank name and the current time as set by the activity. onCreateView looks the views up and then
 * calls updateViews, which reads the record from the activity again each time it runs.
 */
package sa.edu.ellavo.ksustaffsmart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.Alt_Salary;
import sa.edu.ellavo.ksustaffsmart.data.SalaryInfo;

public class PaymentInfoFragment extends BaseFragment {

    private TextView dateTv, typeTv, bankTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fin_payment_info, container, false);

        dateTv = (TextView) view.findViewById(R.id.rowCodeTv);
        typeTv = (TextView) view.findViewById(R.id.rowDescriptionTv);
        bankTv = (TextView) view.findViewById(R.id.rowAmountTv);

        // The three views must be assigned before this call, otherwise every setText in
        // updateViews would hit null.
        updateViews();
        return view;
    }


    public void updateViews() {

        SalaryInfo salaryInfo = getSalaryInfo();


        // A null salaryInfo makes the first setText throw, which is caught and logged, so the
        // remaining views keep their previous text; an exception inside getSalaryInfo itself
        // happens before the try and is not caught here.
        try {
            typeTv.setText(salaryInfo.payIndicator);
            updateDateTV();
            bankTv.setText(salaryInfo.bankName);

        } catch (NullPointerException e) {
            logError("NPE");
        }

    }

    private void updateDateTV() {
        ((Alt_Salary) getActivity()).setTheCurrentTime(dateTv);
    }

    private SalaryInfo getSalaryInfo() {

        // Walks the result chain down to objParent, so a null at any step throws
        // NullPointerException to the caller.
        return ((Alt_Salary) getActivity()).getmSalaryInfoResult().EmployeeSalaryInfoResult.objParent;
    }


}
