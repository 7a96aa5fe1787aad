/*
 * Shows a list of delegation records as rows with the delegated user's name, request code, service
 * name, start and end dates, and a status color. Service codes are turned into display names by
 * searching a supplied Service list, using the language string to pick the Arabic or English name.
 * Rows are recycled through a ViewHolder stored in each row's tag.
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

public class DelegationSearchAdaper extends BaseAdapter {

    private Context mContext;
    private ArrayList<DelegationItemInfo> listDelegations;
    /**
     * Lookup table for getServiceName; it is searched linearly once for each row that gets bound.
     */
    ArrayList<Service> mServiceList;
    /**
     * Only the exact value "ar" selects Arabic service names; any other value selects English.
     */
    String language;

    public DelegationSearchAdaper(Context mContext, ArrayList<DelegationItemInfo> listDelegations, ArrayList<Service> serviceList, String language) {
        this.mContext = mContext;
        this.listDelegations = listDelegations;
        mServiceList = serviceList;
        this.language = language;
    }

    @Override
    public int getCount() {
        return listDelegations.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycles convertView when one is provided. A new row is inflated, and its views looked up,
     * only when no recycled row is available. This keeps findViewById calls off the scroll path.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.delegation_row_item, parent, false);

            holder = new ViewHolder();
            holder.tvDelegationUserName = (TextView) row.findViewById(R.id.tv_delegation_user_name);
            holder.tvDelegationStartDate = (TextView) row.findViewById(R.id.tv_delegation_start_date);
            holder.tvDelegationEndDate = (TextView) row.findViewById(R.id.tv_delegation_end_date);
            holder.tvDelegationReqNo = (TextView) row.findViewById(R.id.tv_delegation_request_no);
            holder.viewDelegationStatus = row.findViewById(R.id.view_delegation_status_background);
            holder.tvDelegationServiceName = (TextView) row.findViewById(R.id.tv_delegation_service_name);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Here we get the data from ArrayList
        DelegationItemInfo delegationItem = listDelegations.get(position);
        // Assumes every item has a non-null delegated-user object; a null one would throw here.
        holder.tvDelegationUserName.setText(delegationItem.getDelegatedUserOBJ().getName());
        holder.tvDelegationReqNo.setText(delegationItem.getRequestCode());
        holder.tvDelegationServiceName.setText(getServiceName(delegationItem.getServiceCode()));
        String delegationStartDate = delegationItem.getStartDate();
        String delegationEndDate = delegationItem.getEndDate();
        holder.tvDelegationStartDate.setText(delegationStartDate);
        holder.tvDelegationEndDate.setText(delegationEndDate);

        // The status strip is yellow for an active delegation and red otherwise. Both branches set
        // the background, so a recycled row never keeps a stale color.
        if (delegationItem.isDelegationActive()) {
            holder.viewDelegationStatus.setBackgroundResource(R.color.yellow_color);
        } else {
            holder.viewDelegationStatus.setBackgroundResource(R.color.red);
        }
        return row;
    }

    /**
     * Returns the name of the first service whose code matches exactly. If no service matches, the
     * code itself is returned unchanged; for example, an unknown code "X1" is shown as "X1".
     */
    private String getServiceName(String servicCode) {
        for (Service service : mServiceList) {
            if (service.serviceCode.equals(servicCode)) {
                if (language.equals("ar"))
                    servicCode = service.serviceNameAr;
                else
                    servicCode = service.serviceNameEn;
                break;
            }
        }
        return servicCode;
    }

    private String replaceMonthNameWithItsNumber(String date) {
        String tempStr = null;
        try {
            String spiteDate[] = date.split(mContext.getString(R.string.slash_symbol));
            String monthNameStr = spiteDate[1].trim();
            String[] hijriMonthsArr = mContext.getResources().getStringArray(R.array.hijri_months);
            ArrayList<String> hijriMonthsList = new ArrayList<>(Arrays.asList(hijriMonthsArr));
            int monthNumber = hijriMonthsList.indexOf(monthNameStr) + 1;
            tempStr = date.replace(spiteDate[1], monthNumber + "");
        } catch (Exception e) {
            LogUtils.fireLog("e", "Exception while Replacing", e.toString());
        }
        return tempStr;
    }

    /**
     * Caches one row's views; it lives in the row's tag so getView can reuse it instead of
     * searching again.
     */
    public class ViewHolder {
        private TextView tvDelegationUserName, tvDelegationReqNo, tvDelegationStartDate, tvDelegationEndDate, tvDelegationServiceName;
        private View viewDelegationStatus;
    }

}
