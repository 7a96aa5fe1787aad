/*
 * Fills RecyclerView rows from a list of vehicle records, one row per entry. onCreateViewHolder
 * inflates the row layout and caches its text views in VehiclesViewHolder. onBindViewHolder then
 * picks a background drawable from the row position, sets the board and model text, and formats
 * the assignment and delivery times, given as epoch-second strings, as day/month/year. The
 * constructor stores the list reference as given, and its size is the item count.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.VehiclesInfo;
import sa.edu.ellavo.ksustaffsmart.view.KSUTextView;

public class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.VehiclesViewHolder> {

    /**
     * Row backgrounds, chosen by getResIndex. The first five positions use them in order.
     */
    private static final int[] SEP_RES_ID = {R.drawable.red_vehicle, R.drawable.green_vehicle, R.drawable.blue_vehicle,
            R.drawable.yellow_vehicle, R.drawable.purple_vehicle};

    private ArrayList<VehiclesInfo> vehiclesInfoArrayList = new ArrayList<>();
    /**
     * Only onCreateViewHolder reads this, as the inflater's context.
     */
    private WeakReference<Context> mContextWeakReference;

    public VehiclesAdapter(Activity activity, ArrayList<VehiclesInfo> data) {
        this.mContextWeakReference = new WeakReference<Context>(activity);
        this.vehiclesInfoArrayList = data;
    }

    /**
     * Cache of the children views for a vehicle list item.
     */
    public static class VehiclesViewHolder extends RecyclerView.ViewHolder {

        public final View parentView;
        public final KSUTextView arabicBoard;
        public final KSUTextView model;
        public final KSUTextView startDate;
        public final KSUTextView enDate;

        public VehiclesViewHolder(View view) {

            super(view);

            parentView = view.findViewById(R.id.vehicleContainer);
            arabicBoard = (KSUTextView) view.findViewById(R.id.vehicleId);
            model = (KSUTextView) view.findViewById(R.id.vehicleType);
            startDate = (KSUTextView) view.findViewById(R.id.vehicleFromDate);
            enDate = (KSUTextView) view.findViewById(R.id.vehicleEnDate);

        }
    }


    @Override
    public VehiclesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContextWeakReference.get())
                .inflate(R.layout.alt_vehicle, parent, false);

        return new VehiclesViewHolder(view);

    }

    @Override
    public void onBindViewHolder(VehiclesViewHolder viewHolder, int index) {

        int BackGroundIndex = getResIndex(index);
        viewHolder.parentView.setBackgroundResource(SEP_RES_ID[BackGroundIndex]);

        viewHolder.arabicBoard.setText(vehiclesInfoArrayList.get(index).arabicBoard);
        viewHolder.model.setText(vehiclesInfoArrayList.get(index).modelType);

        String dateTime = vehiclesInfoArrayList.get(index).assignmentDateTime;
        dateTime = getReadableTime(dateTime);

        viewHolder.startDate.setText(dateTime);
        viewHolder.enDate.setText(getReadableTime(vehiclesInfoArrayList.get(index).deliveryDateTime));

    }

    @Override
    public int getItemCount() {
        return vehiclesInfoArrayList.size();
    }


    /**
     * Positions 0 to 4 map to themselves. Later positions go to getMod, so the index stays within
     * the five-entry array.
     */
    private int getResIndex(int position) {

        if (position >= SEP_RES_ID.length) // we ran out of background colors
        {
            return getMod(position);
        }

        return position;

    }


    /**
     * Checks divisors 2, 3, 4 and 5 in that order and returns the slot of the first that divides,
     * else 0. For example, 6 gives 1, 9 gives 2, 25 gives 4 and 7 gives 0. Every multiple of 4 is
     * even, so the branch returning 3 is never taken.
     */
    private int getMod(int nom) {

        return nom % 2 == 0 ? 1: (nom % 3 == 0 ? 2: (nom % 4 == 0 ? 3: (nom % 5 == 0 ? 4: 0 )));

    }



    private String getReadableTime(String timeStampStr){

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        // Input is whole seconds since the epoch, so multiplying by 1000 gives the milliseconds
        // Date needs. For example, "86400" becomes 86400000 ms, one day after the epoch, formatted
        // in the default time zone.
        Date date = new Date(Long.parseLong(timeStampStr) * 1000L);
        return sdf.format(date);

    }



    public static long convertDateToMilliSeconds(String inputDate) {

        // The pattern expects dashes between day, month and year, then hh, the 12-hour clock
        // field.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    public static Date convertMilliSecondToDate(long milliSeconds) {
        return new Date(milliSeconds);
    }


    /**
     * This returns seconds rather than milliseconds, the unit getReadableTime reads.
     */
    public String getCurrentTimeStampAsString() {

        // Returns the number of seconds since January 1, 1970, 00:00:00 GMT
        Long tsLong = System.currentTimeMillis()/1000;
        return  tsLong.toString();

    }

}
