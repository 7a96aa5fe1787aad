/*
 * Holds an employee's vacation balances as Gson-mapped strings (emergency and normal balance plus
 * employee name and number), parceled as four strings in a fixed order.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VacationBalance implements Parcelable {

	/**
	 * The JSON key is spelled "Emergencybalance" with a lowercase b; this annotation is the only
	 * link between that key and the camel-case field.
	 */
	@Expose
	@SerializedName( "Emergencybalance" )
	public String emergencyBalance;

	@Expose
	@SerializedName( "EmployeeName" )
	public String employeeName;

	@Expose
	@SerializedName( "EmployeeNumber" )
	public String employeeNumber;

	@Expose
	@SerializedName( "NormalBalance" )
	public String normalBalance;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the read order in VacationBalance(Parcel), one string per field.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeString( this.emergencyBalance );
		dest.writeString( this.employeeName );
		dest.writeString( this.employeeNumber );
		dest.writeString( this.normalBalance );
	}

	public VacationBalance( Parcel in ) {
		this.emergencyBalance = in.readString();
		this.employeeName = in.readString();
		this.employeeNumber = in.readString();
		this.normalBalance = in.readString();
	}

	/**
	 * Looked up by name when Android unparcels; newArray gives a null-filled array.
	 */
	public static final Parcelable.Creator<VacationBalance> CREATOR = new Parcelable.Creator<VacationBalance>() {
		public VacationBalance createFromParcel( Parcel source ) {
			return new VacationBalance( source );
		}

		public VacationBalance[] newArray( int size ) {
			return new VacationBalance[size];
		}
	};
}
