/*
 * Binds calendar entries to alt_calendar rows. The title comes from a string resource whose name
 * is the entry's v_type, and the start and end dates are shown as given. Two circle images take
 * colors from two palettes at the same position index. The item list is kept by reference, not
 * copied, so rows show whatever the caller's list holds when they are bound. Context is held
 * weakly and must still be alive while rows are created and bound.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.CalendarItem;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {


    /**
     * Colors for the from circle; CAL_RES_ID_2 holds the to circle colors, so one index pairs two
     * different colors, such as yellow with blue at 0.
     */
    private static final  int CAL_RES_ID[] = {
            R.drawable.calendar_circles_yellow,
            R.drawable.calendar_circles_red,
            R.drawable.calendar_circles_blue,
            R.drawable.calendar_circles_green,
            R.drawable.calendar_circles_purple
    };

    private static final  int CAL_RES_ID_2[] = {
            R.drawable.calendar_circles_blue,
            R.drawable.calendar_circles_green,
            R.drawable.calendar_circles_purple,
            R.drawable.calendar_circles_red,
            R.drawable.calendar_circles_yellow
    };


    ArrayList<CalendarItem> mCalendarItems = new ArrayList<>();
    private final int CALENDAR_LAYOUT_ID = R.layout.alt_calendar;

    private WeakReference<Context> mContextWeakReference;

    /**
     * items is stored as is; getItemCount calls size on it, so it must not be null.
     */
    public CalendarAdapter(Context ctx, ArrayList<CalendarItem> items) {
        mContextWeakReference = new WeakReference<>(ctx);

        mCalendarItems = items ;
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {

        public final TextView calTitle;
        public final TextView calFromDate;
        public final TextView calToDate;
        public final ImageView fromImage;
        public final ImageView toImage;

        public CalendarViewHolder(View itemView) {
            super(itemView);

            calTitle = (TextView) itemView.findViewById(R.id.calendar_item_title);
            calFromDate = (TextView) itemView.findViewById(R.id.calItemFromDate);
            calToDate = (TextView) itemView.findViewById(R.id.calItemToDate);
            fromImage = (ImageView) itemView.findViewById(R.id.calFromImage);
            toImage = (ImageView) itemView.findViewById(R.id.calToImage);
        }
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater
                .from(mContextWeakReference.get())
                .inflate(R.layout.alt_calendar, parent, false);

        return new CalendarViewHolder(view);
    }

    /**
     * Looks up a string resource by name in the app's package; getIdentifier returns 0 when no
     * such name exists, and then the name itself is shown as the title.
     */
    private String getStringResourceByName(String aString) {
        String packageName = mContextWeakReference.get().getPackageName();
        int resId = mContextWeakReference.get().getResources().getIdentifier(aString, "string", packageName);
        if (resId == 0)
            return aString;
        else
            return mContextWeakReference.get().getResources().getString(resId);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder calendarViewHolder, int index) {
        CalendarItem calendarItem = mCalendarItems.get(index);

        String title  = getStringResourceByName(calendarItem.v_type);

        calendarViewHolder.calTitle.setText(title);

        calendarViewHolder.calFromDate.setText(calendarItem.startDate);
        calendarViewHolder.calToDate.setText(calendarItem.endDate);

        // Both images use the same folded index, so rows 0 to 4 get five different color pairs and
        // later rows repeat them.
        calendarViewHolder.fromImage.setImageResource(CAL_RES_ID[getResIndex(index)]);
        calendarViewHolder.toImage.setImageResource(CAL_RES_ID_2[getResIndex(index)]);

    }


    private int getResIndex(int position) {

        if(position >= CAL_RES_ID.length)
            return getMod(position);

        return position;
    }


    /**
     * Maps positions of 5 and above onto 0 to 4: even numbers give 1, odd multiples of 3 give 2,
     * other multiples of 5 give 4, and the rest give 0; for example 9 gives 2 and 11 gives 0.
     */
    private int getMod(int nom) {

        if(nom % 2 == 0)
            return 1;

        if(nom % 3 == 0)
            return 2;

        if(nom % 4 == 0)
            return 3;


        if(nom % 5 == 0)
            return 4;

        return 0;
    }

    @Override
    public int getItemCount() {
        return mCalendarItems.size();
    }

}
