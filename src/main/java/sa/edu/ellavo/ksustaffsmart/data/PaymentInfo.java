/*
 * Carries one payroll or payment record, parsed by Gson from JSON keys such as PayrollName and
 * TotalSalary, and moves it between Android components as a Parcelable. Amounts and dates are kept
 * as strings. writeToParcel and the Parcel constructor must use the same field order. That order
 * starts with isPaid and ends with notes, payrollDate and payrollName, unlike the declaration
 * order. CREATOR is how Android rebuilds instances from a Parcel.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInfo implements Parcelable {

    @SerializedName("PayrollName")
    @Expose
    public String payrollName;
    @SerializedName("Notes")
    @Expose
    public String notes;
    @SerializedName("PayrollDate")
    @Expose
    public String payrollDate;
    /**
     * The only non-string field; it travels through a Parcel as one byte.
     */
    @SerializedName("IsPaid")
    @Expose
    public boolean isPaid;
    @SerializedName("TotalDeduction")
    @Expose
    public String totalDeduction;
    @SerializedName("TotalSalary")
    @Expose
    public String totalSalary;
    @SerializedName("TransactionType")
    @Expose
    public String transactionType;
    @SerializedName("PayrollPayableDate")
    @Expose
    public String payrollPayableDate;
    @SerializedName("PayrollNumber")
    @Expose
    public String payrollNom;
    @SerializedName("FromDate")
    @Expose
    public String fromDate;
    @SerializedName("ExpenseName")
    @Expose
    public String expenseName;
    @SerializedName("ExpenseAmount")
    @Expose
    public String expenseAmount;
    @SerializedName("EmployeeName")
    @Expose
    public String empName;
    @SerializedName("EmployeeNumber")
    @Expose
    public String empNom;
    @SerializedName("Details")
    @Expose
    public String details;
    @SerializedName("PayrollYear")
    @Expose
    public String payrollYear;
    @SerializedName("ToDate")
    @Expose
    public String toDate;
    @SerializedName("TotalCompensation")
    @Expose
    public String totalCompensation;
    @SerializedName("PayrollMonth")
    @Expose
    public String payrollMonth;

    /**
     * The only constructor takes a Parcel, so Gson has no no-argument constructor to call for this
     * class. It reads isPaid first, treating any non-zero byte as true, then the eighteen strings
     * in writeToParcel's order.
     */
    public PaymentInfo(Parcel in) {
        isPaid = in.readByte() != 0;
        totalDeduction = in.readString();
        totalSalary = in.readString();
        transactionType = in.readString();
        payrollPayableDate = in.readString();
        payrollNom = in.readString();
        fromDate = in.readString();
        expenseName = in.readString();
        expenseAmount = in.readString();
        empName = in.readString();
        empNom = in.readString();
        details = in.readString();
        payrollYear = in.readString();
        toDate = in.readString();
        totalCompensation = in.readString();
        payrollMonth = in.readString();
        notes = in.readString();
        payrollDate = in.readString();
        payrollName = in.readString();
    }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    /**
     * 0: nothing in the parcel needs special handling such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes true as 1 and false as 0. Inserting a field before or between these writes needs
        // the same change in the Parcel constructor, or every later string is read into the wrong
        // field.
        dest.writeByte((byte) (isPaid ? 1 : 0));
        dest.writeString(totalDeduction);
        dest.writeString(totalSalary);
        dest.writeString(transactionType);
        dest.writeString(payrollPayableDate);
        dest.writeString(payrollNom);
        dest.writeString(fromDate);
        dest.writeString(expenseName);
        dest.writeString(expenseAmount);
        dest.writeString(empName);
        dest.writeString(empNom);
        dest.writeString(details);
        dest.writeString(payrollYear);
        dest.writeString(toDate);
        dest.writeString(totalCompensation);
        dest.writeString(payrollMonth);
        dest.writeString(notes);
        dest.writeString(payrollDate);
        dest.writeString(payrollName);
    }
}
