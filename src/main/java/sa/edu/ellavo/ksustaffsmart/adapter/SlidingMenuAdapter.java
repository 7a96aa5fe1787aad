/*
 * Supplies navigation drawer rows from two fixed parallel arrays of title and icon resource ids,
 * so row n shows title n with icon n. The row count comes from the icon array. Rows use the layout
 * id given to the constructor, which must contain navItemText and navItemIcn.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sa.edu.ellavo.ksustaffsmart.R;

/**
 * Adapter for navigation drawer.
 */
public class SlidingMenuAdapter extends ArrayAdapter {
    /**
     * Must keep the same length and order as NAVDRAWER_ICON_RES_ID; a shorter title array would
     * make getView index past its end.
     */
    private static final int[] NAVDRAWER_TITLE_RES_ID = new int[]{
            R.string.navdrawer_item_change_password,
            R.string.strEmpTransc,
            R.string.strSetting,
            R.string.navdrawer_item_logout,
    };

    private static final int[] NAVDRAWER_ICON_RES_ID = new int[]{
            R.drawable.ic_drawer_change_password,
            R.drawable.doc,
            R.drawable.settings,
            R.drawable.ic_drawer_log_out,
    };

    /**
     * getCount returns this fixed size instead of the size of ArrayAdapter's own item list, which
     * is given no objects by the constructor.
     */
    private final int COUNT = NAVDRAWER_ICON_RES_ID.length;
    private Context mContext;
    private int resId;

    public SlidingMenuAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
        resId = resource;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // New rows are inflated once, and their child views are cached in a ViewHolder on the tag.
        // Recycled rows reuse the holder and only receive a new title and icon.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(resId, null);
            holder = new ViewHolder();
            holder.title = (TextView) rowView.findViewById(R.id.navItemText);
            holder.image = (ImageView) rowView.findViewById(R.id.navItemIcn);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.title.setText(NAVDRAWER_TITLE_RES_ID[position]);
        holder.image.setImageResource(NAVDRAWER_ICON_RES_ID[position]);
        return rowView;
    }

    /**
     * view holder.
     *
     */
    private static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
