package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Vehicle record read from JSON through the SerializedName keys.
 */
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
	 * Gives the board and the model type, for example "X, Y". A null field prints as "null".
	 */
	@Override
	public String toString() {
		return arabicBoard + ", " + modelType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {

	}

}
