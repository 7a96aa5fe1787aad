/*
 * Describes one vehicle record: board text, model type, and assignment and delivery timestamps,
 * each kept as a string. JSON keys are mapped by @SerializedName. The fields carry no @Expose, so
 * a Gson builder that reads only exposed fields would leave them null. The object is parceled as
 * four strings in a fixed order.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VehiclesInfo implements Parcelable {

	@SerializedName( "ArabicBoard" )
	public String arabicBoard;

	@SerializedName( "AssignDateTime" )
	public String assignmentDateTime;

	@SerializedName( "DeliveryDateTime" )
	public String deliveryDateTime;

	@SerializedName( "ModelType" )
	public String modelType;

	/**
	 * Joins the board and the model with a comma, for example "X, Y"; a null part prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return arabicBoard + ", " + modelType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the read order in VehiclesInfo(Parcel).
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeString( this.arabicBoard );
		dest.writeString( this.assignmentDateTime );
		dest.writeString( this.deliveryDateTime );
		dest.writeString( this.modelType );
	}

	/**
	 * Reads the four strings back in the order writeToParcel wrote them.
	 */
	public VehiclesInfo( Parcel in ) {
		this.arabicBoard = in.readString();
		this.assignmentDateTime = in.readString();
		this.deliveryDateTime = in.readString();
		this.modelType = in.readString();
	}

	/**
	 * Android looks up this static field by name when rebuilding instances from a parcel.
	 */
	public static final Parcelable.Creator<VehiclesInfo> CREATOR = new Parcelable.Creator<VehiclesInfo>() {
		public VehiclesInfo createFromParcel( Parcel source ) {
			return new VehiclesInfo( source );
		}

		public VehiclesInfo[] newArray( int size ) {
			return new VehiclesInfo[size];
		}
	};

}
