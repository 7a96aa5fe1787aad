/*
 * Binds delegation records to list rows, showing the delegated user's name, request code, service
 * name, start and end dates, and a status strip colored by whether the delegation is active. A row
 * is inflated only when the list view offers none to reuse, and its child views are cached in a
 * ViewHolder stored as the row's tag. Service codes become display names by a linear search of the
 * service list, in Arabic or English depending on the language string, and fall back to the raw
 * code when no service matches.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.DelegationItemInfo;
import sa.edu.ellavo.ksustaffsmart.data.Service;
import sa.edu.ellavo.ksustaffsmart.util.LogUtils;

public class DelegationsAdapter extends BaseAdapter
{

    private Context mContext;

    private ArrayList<DelegationItemInfo> listDelegations;
    ArrayList<Service> mServiceList;

    String language;

    public DelegationsAdapter(Context c, ArrayList<DelegationItemInfo> delegationsList, ArrayList<Service> mServiceList,String language)
    {
        this.mContext = c;
        listDelegations = delegationsList;
        this.mServiceList = mServiceList;
        this.language =language;
    }

    /**
     * Swaps only the backing list. The caller must call notifyDataSetChanged afterwards for the
     * list view to redraw, because this method does not.
     */
    public void updateList(ArrayList<DelegationItemInfo> delegationsList)
    {
        listDelegations = delegationsList;
    }

    @Override
    public int getCount()
    {
        // The row count comes straight from the current list, so the list given to the constructor
        // or to updateList must not be null.
        return listDelegations.size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        View row = convertView;
        ViewHolder holder;

        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // child views are looked up once and cached in the tag. Otherwise the cached holder is
        // read back from the tag.
        if (row == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.delegation_row_item, viewGroup, false);

            holder = new ViewHolder();
            holder.tvDelegationUserName     = (TextView) row.findViewById(R.id.tv_delegation_user_name);
            holder.tvDelegationStartDate    = (TextView) row.findViewById(R.id.tv_delegation_start_date);
            holder.tvDelegationEndDate      = (TextView) row.findViewById(R.id.tv_delegation_end_date);
            holder.tvDelegationReqNo        = (TextView) row.findViewById(R.id.tv_delegation_request_no);
            holder.viewDelegationStatus     = row.findViewById(R.id.view_delegation_status_background);
            holder.tvDelegationServiceName  = (TextView)row.findViewById(R.id.tv_delegation_service_name);
            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) row.getTag();
        }

        DelegationItemInfo delegationItem = listDelegations.get(i);
        // Setting the User Name.
        holder.tvDelegationUserName.setText(delegationItem.getDelegatedUserOBJ().getUserName());
        holder.tvDelegationReqNo.setText(delegationItem.getRequestCode());
        holder.tvDelegationServiceName.setText(getServiceName(delegationItem.getServiceCode()));

        String delegationStartDate = delegationItem.getStartDate();
        String delegationEndDate = delegationItem.getEndDate();

        holder.tvDelegationStartDate.setText(delegationStartDate);
        holder.tvDelegationEndDate.setText(delegationEndDate);

        // Active delegations get the yellow strip and all others get red. Both branches set the
        // background, so a reused row never keeps the previous item's color.
        if (delegationItem.isDelegationActive())
            holder.viewDelegationStatus.setBackgroundResource(R.color.yellow_color);
        else
            holder.viewDelegationStatus.setBackgroundResource(R.color.red);

        return row;
    }

    /**
     * Returns the localized name of the first service whose code equals the given one: Arabic when
     * language is exactly "ar", English for any other value. If no service matches, the code
     * itself is returned unchanged, so a code "X1" with no entry in mServiceList shows as "X1".
     */
    private String getServiceName(String servicCode)
    {
        for(Service service: mServiceList)
        {
            if(service.serviceCode.equals(servicCode))
            {
                if(language.equals("ar"))
                    servicCode = service.serviceNameAr;
                else
                    servicCode = service.serviceNameEn;

                break;
            }
        }
        return servicCode;
    }


    public class ViewHolder
    {
        private TextView tvDelegationUserName;
        private TextView tvDelegationStartDate;
        private TextView tvDelegationEndDate;
        private TextView tvDelegationReqNo;
        private View     viewDelegationStatus;
        private TextView tvDelegationServiceName;
    }

    /**
     * Splits the date on the slash_symbol string resource, which is used as a regular expression.
     * It looks up the trimmed middle part in the hijri_months array and replaces that part with
     * its one-based position, so a name at array index 2 becomes "3". A name that is not found
     * gives indexOf -1 and so "0". Any exception, such as a date with fewer than two parts, is
     * logged and null is returned.
     */
    private String replaceMonthNameWithItsNumber(String date)
    {
        try {
            String[] spiteDate = date.split(mContext.getString(R.string.slash_symbol));
            String monthNameStr = spiteDate[1].trim();

            String[] hijriMonthsArr = mContext.getResources().getStringArray(R.array.hijri_months);
            ArrayList<String> hijriMonthsList  = new ArrayList<>(Arrays.asList(hijriMonthsArr));

            int monthNumber = hijriMonthsList.indexOf(monthNameStr);
            date = date.replace(spiteDate[1], ""+(monthNumber+1));
        }catch (Exception e) {
            LogUtils.fireLog("e", "Exception while Replacing", e.toString());
            date = null;
        }
        return date;
    }
}
