/*
 * Supplies the tiles of a dashboard grid. Each tile takes a title string resource and an icon
 * drawable resource from two parallel arrays at the same position. The last tile is treated as the
 * vehicles tile and is hidden when the vehicles count saved in shared preferences is zero. That
 * count is read once in the constructor, so a later change to the stored value shows only in a new
 * adapter.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class OldDashboardAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Parallel to the icon array, so entry i of each describes tile i and both must keep the same
     * length and order. getCount uses the icon array's length.
     */
    private int[] DASHBOARD_TITLE_RES_ID = {
            R.string.strProfile,
            R.string.strJobInfo,
            R.string.strCust,
            R.string.strSalary,
            R.string.strPayments,
            R.string.strVacation,
            R.string.strContacts,
            R.string.navdrawer_item_it_support,
            R.string.strUniversityCalendar,
            R.string.navdrawer_item_notification,
            R.string.navdrawer_item_report_prblm,
            R.string.strBorrowBooks,
            R.string.strVehicles
    };
    private int[] DASHBOARD_ICON_RES_ID = {
            R.drawable.third_profile,
            R.drawable.third_job,
            R.drawable.third_cust,
            R.drawable.third_sal,
            R.drawable.third_payment,
            R.drawable.third_vac,
            R.drawable.third_contact,
            R.drawable.it_support,
            R.drawable.third_cal,
            R.drawable.third_not,
            R.drawable.report_problem,
            R.drawable.books_icon,
            R.drawable.third_vehicles
    };

    /**
     * Stays -1, which matches no position, unless the stored count is 0 or -1; then it points to
     * the last tile.
     */
    private int vehicles_index = -1;
    private int count = -1;
    public OldDashboardAdapter(Context context) {
        mContext = context;
        checkVehiclesCount();
    }

    /**
     * Replaces both arrays. The caller must pass arrays of equal length, and the hiding rule
     * always applies to whichever tile comes last.
     */
    public OldDashboardAdapter(Context context, int[] titles, int[] resources) {
        mContext = context;
        DASHBOARD_TITLE_RES_ID = titles;
        DASHBOARD_ICON_RES_ID = resources;
        checkVehiclesCount();
    }

    private void checkVehiclesCount(){
        count = KSUSharedPref.getVEHICLESCount(mContext);
        // A stored count of -1 marks the last tile but does not hide it, because getView hides
        // that tile only when the count is exactly 0.
        if(count == 0 || count == -1){
            vehicles_index = DASHBOARD_ICON_RES_ID.length-1;
        }
    }


    @Override
    public int getCount() {
        return DASHBOARD_ICON_RES_ID.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated only when there is none to recycle; title, icon and visibility
        // are set for this position on either.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.alt_card, parent, false);
        } else {
            grid = convertView;
        }
        TextView textView = (TextView) grid.findViewById(R.id.itemTitle);
        ImageView imageView = (ImageView)grid.findViewById(R.id.itemImage);
        // Reset to visible first, because a recycled view may be the one that was hidden as the
        // vehicles tile.
        grid.setVisibility(View.VISIBLE);
        if(position==vehicles_index){
            if(count==0){
                grid.setVisibility(View.GONE);
            }
        }
        textView.setText(DASHBOARD_TITLE_RES_ID[position]);
        imageView.setImageResource(DASHBOARD_ICON_RES_ID[position]);
        return grid;
    }

}
