/*
 * Carries an employee's salary summary for one year and month, built by Gson from keys such as
 * BasicSalary and TotalAllowance or through the nine-argument constructor. It is passed between
 * Android components as a Parcelable. All nine values, money amounts included, are strings, so any
 * arithmetic must parse them first. writeToParcel and the Parcel constructor share one field
 * order, with totalAllowance first and bankName last.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalaryInfo implements Parcelable {

    @SerializedName("TotalAllowance")
    @Expose
    public String totalAllowance;
    @SerializedName("TotalDeduction")
    @Expose
    public String totalDeduction;
    @SerializedName("Year")
    @Expose
    public String year;
    @SerializedName("BasicSalary")
    @Expose
    public String basicSalary;
    @SerializedName("EmployeeName")
    @Expose
    public String empName;
    @SerializedName("EmployeeNumber")
    @Expose
    public String empNom;
    @SerializedName("Month")
    @Expose
    public String month;
    @SerializedName("PayIndicator")
    @Expose
    public String payIndicator;
    @SerializedName("BankName")
    @Expose
    public String bankName;


    /**
     * Empty constructor, usable by Gson or by callers who set fields one by one.
     */
    public SalaryInfo() {
    }

    public SalaryInfo(String totalAllowance, String totalDeduction, String year,
                      String basicSalary, String empName, String empNom, String month, String payIndicator, String bankName) {
        this.totalAllowance = totalAllowance;
        this.totalDeduction = totalDeduction;
        this.year = year;
        this.basicSalary = basicSalary;
        this.empName = empName;
        this.empNom = empNom;
        this.month = month;
        this.payIndicator = payIndicator;
        this.bankName = bankName;
    }

    /**
     * Public, so a caller can also rebuild an instance directly from a Parcel. Each read must line
     * up with the write at the same position in writeToParcel.
     */
    public SalaryInfo(Parcel in) {
        totalAllowance = in.readString();
        totalDeduction = in.readString();
        year = in.readString();
        basicSalary = in.readString();
        empName = in.readString();
        empNom = in.readString();
        month = in.readString();
        payIndicator = in.readString();
        bankName = in.readString();
    }

    public static final Creator<SalaryInfo> CREATOR = new Creator<SalaryInfo>() {
        @Override
        public SalaryInfo createFromParcel(Parcel in) {
            return new SalaryInfo(in);
        }

        @Override
        public SalaryInfo[] newArray(int size) {
            return new SalaryInfo[size];
        }
    };

    /**
     * 0: only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalAllowance);
        dest.writeString(totalDeduction);
        dest.writeString(year);
        dest.writeString(basicSalary);
        dest.writeString(empName);
        dest.writeString(empNom);
        dest.writeString(month);
        dest.writeString(payIndicator);
        dest.writeString(bankName);
    }
}
