/*
 * Holds one employee's profile, filled by Gson from JSON and passed between Android components as
 * a Parcelable. Most fields are strings, plus a boolean gender flag. Without a @SerializedName,
 * Gson uses the Java field name as the JSON key; only isMale and employeeName are mapped from
 * differently named keys. The field-wise constructor sets every field except employeeName.
 * writeToParcel and UserProfile(Parcel) share one fixed layout: 27 strings in field order, then
 * one byte for isMale.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile implements Parcelable {

	@Expose
	public String BankName;
	@Expose
	public String EmployeeNumber;
	@Expose
	public String CellNumber;
	@Expose
	public String ContractStartDate;
	@Expose
	public String ContractEndDate;
	@Expose
	public String Department;
	@Expose
	public String EmailAddress;
	@Expose
	public String EmployeeStatus;
	@Expose
	public String EmployeeType;
	@Expose
	public String Gender;
	@Expose
	public String GovStartWork;
	@Expose
	public String Grade;
	@Expose
	public String GregorianBirthDate;
	@Expose
	public String HijriBirthDate;
	@Expose
	public String HiringDate;
	@Expose
	public String LatinFullName;
	@Expose
	public String ArabicName;
	@Expose
	public String BankAccNo;
	@Expose
	public String jobTitle;
	@Expose
	public String SocialNo;
	@Expose
	public String Section;
	@Expose
	public String Rank;
	@Expose
	public String NationalityName;
	@Expose
	public String NationalityID;
	@Expose
	@SerializedName( "TelephoneNumber" )
	public String TelephoneNumber;
	@Expose
	@SerializedName( "Website" )
	public String Website;

	/**
	 * Filled from the JSON boolean "GenderFlag", so the Java name and the JSON key differ here.
	 */
	@Expose
	@SerializedName( "GenderFlag" )
	public boolean isMale;

	/**
	 * The field-wise constructor takes no value for this, so on that path it stays null unless
	 * assigned later; it is still written to and read from the parcel.
	 */
	@Expose
	@SerializedName( "EmployeeName" )
	public String employeeName;

	/**
	 * Summary text covering only grade, job title, both names, nationality ID, telephone and
	 * website, split over three lines; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "Grade: " + Grade + " Job Title:" + jobTitle + " Arabic Name: " + ArabicName + "\n Latin Name"
				+ LatinFullName + "Nationality ID: " + NationalityID + "Telephone Number: " + TelephoneNumber
				+ "\n Website: " + Website;
	}

	/**
	 * Each argument is copied into the field of the same name; isMale comes first here but is last
	 * in the parcel layout.
	 */
	public UserProfile( boolean isMale, String BankName, String EmployeeNumber, String CellNumber, String ContractStartDate,
			String ContractEndDate, String Department, String EmailAddress, String EmployeeStatus, String EmployeeType, String Gender,
			String GovStartWork, String Grade, String GregorianBirthDate, String HijriBirthDate, String HiringDate,
			String LatinFullName, String ArabicName, String BankAccNo, String jobTitle, String SocialNo, String Section, String Rank,
			String NationalityName, String NationalityID, String TelephoneNumber, String Website ) {

		this.isMale = isMale;
		this.BankName = BankName;
		this.EmployeeNumber = EmployeeNumber;
		this.CellNumber = CellNumber;
		this.ContractStartDate = ContractStartDate;
		this.ContractEndDate = ContractEndDate;
		this.Department = Department;
		this.EmailAddress = EmailAddress;
		this.EmployeeStatus = EmployeeStatus;
		this.EmployeeType = EmployeeType;
		this.Gender = Gender;
		this.GovStartWork = GovStartWork;
		this.Grade = Grade;
		this.GregorianBirthDate = GregorianBirthDate;
		this.HijriBirthDate = HijriBirthDate;
		this.HiringDate = HiringDate;
		this.LatinFullName = LatinFullName;
		this.ArabicName = ArabicName;
		this.BankAccNo = BankAccNo;
		this.jobTitle = jobTitle;
		this.SocialNo = SocialNo;
		this.Section = Section;
		this.Rank = Rank;
		this.NationalityName = NationalityName;
		this.NationalityID = NationalityID;
		this.TelephoneNumber = TelephoneNumber;
		this.Website = Website;
	}

	/**
	 * Returns 0 because the parcel holds only strings and a byte, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the parcel layout; UserProfile(Parcel) reads in exactly this order,
	 * so any new field must go in at the same position in both. writeString accepts null and
	 * readString gives it back as null.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeString( this.BankName );
		dest.writeString( this.EmployeeNumber );
		dest.writeString( this.CellNumber );
		dest.writeString( this.ContractStartDate );
		dest.writeString( this.ContractEndDate );
		dest.writeString( this.Department );
		dest.writeString( this.EmailAddress );
		dest.writeString( this.EmployeeStatus );
		dest.writeString( this.EmployeeType );
		dest.writeString( this.Gender );
		dest.writeString( this.GovStartWork );
		dest.writeString( this.Grade );
		dest.writeString( this.GregorianBirthDate );
		dest.writeString( this.HijriBirthDate );
		dest.writeString( this.HiringDate );
		dest.writeString( this.LatinFullName );
		dest.writeString( this.ArabicName );
		dest.writeString( this.BankAccNo );
		dest.writeString( this.jobTitle );
		dest.writeString( this.SocialNo );
		dest.writeString( this.Section );
		dest.writeString( this.Rank );
		dest.writeString( this.NationalityName );
		dest.writeString( this.NationalityID );
		dest.writeString( this.TelephoneNumber );
		dest.writeString( this.Website );
		dest.writeString( this.employeeName );
		// The boolean is stored as the byte 1 or 0; the reader treats any nonzero byte as true.
		dest.writeByte( (byte) ( isMale ? 1 : 0 ) );
	}

	/**
	 * Rebuilds the object by reading values in the same order writeToParcel wrote them; the read
	 * position advances with each call.
	 */
	public UserProfile( Parcel in ) {
		this.BankName = in.readString();
		this.EmployeeNumber = in.readString();
		this.CellNumber = in.readString();
		this.ContractStartDate = in.readString();
		this.ContractEndDate = in.readString();
		this.Department = in.readString();
		this.EmailAddress = in.readString();
		this.EmployeeStatus = in.readString();
		this.EmployeeType = in.readString();
		this.Gender = in.readString();
		this.GovStartWork = in.readString();
		this.Grade = in.readString();
		this.GregorianBirthDate = in.readString();
		this.HijriBirthDate = in.readString();
		this.HiringDate = in.readString();
		this.LatinFullName = in.readString();
		this.ArabicName = in.readString();
		this.BankAccNo = in.readString();
		this.jobTitle = in.readString();
		this.SocialNo = in.readString();
		this.Section = in.readString();
		this.Rank = in.readString();
		this.NationalityName = in.readString();
		this.NationalityID = in.readString();
		this.TelephoneNumber = in.readString();
		this.Website = in.readString();
		this.employeeName = in.readString();
		this.isMale = in.readByte() != 0;
	}

	/**
	 * Android finds this static field by name when unparceling; newArray returns an array of the
	 * given size with every slot null.
	 */
	public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
		public UserProfile createFromParcel( Parcel source ) {
			return new UserProfile( source );
		}

		public UserProfile[] newArray( int size ) {
			return new UserProfile[size];
		}
	};
}
