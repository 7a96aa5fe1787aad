/*
 * Lists requests, one row per request, showing service and type name, status, requester, date,
 * request code and a service icon. Row views are recycled through a ViewHolder kept in the view's
 * tag. Two listeners receive clicks: the actions icon reports the whole Request at the row's
 * position, and a tap elsewhere on the row reports only that request's code. updateRequestList
 * swaps in a new list but does not itself tell the list view that the data changed.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.Request;

public class RequestAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, not copied; getCount, getItem and getView read it on each call.
	 */
	private ArrayList<Request> listRequests;

	private OnClickRequestActionsListner mOnClickRequestActionsListner;
	private OnClickRequestItemListner mOnClickRequestItemListner;

	public interface OnClickRequestActionsListner {
		void onClickItemRequestActions(Request request);
	}

	public interface OnClickRequestItemListner {
		void onClickItemRequest(String requestCode);
	}

	// constructor
	public RequestAdapter(Context ctx, ArrayList<Request> listRequests,
			OnClickRequestActionsListner mOnClickRequestActionsListner,
			OnClickRequestItemListner mOnClickRequestItemListner) {
		mContext = ctx;
		this.listRequests = listRequests;
		this.mOnClickRequestActionsListner = mOnClickRequestActionsListner;
		this.mOnClickRequestItemListner = mOnClickRequestItemListner;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller has to call it before the rows show the
	 * new list.
	 */
	public void updateRequestList(ArrayList<Request> listRequests) {
		this.listRequests = listRequests;
	}

	@Override
	public int getCount() {
		return listRequests.size();
	}

	@Override
	public Object getItem(int position) {
		return listRequests.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	public class ViewHolder {
		protected TextView tvReqServiceName;
		protected TextView tv_req_status;
		protected TextView tv_req_user_name;
		protected TextView tv_req_date;
		protected TextView tv_req_no;
		protected ImageView ivReqIcon;
		protected ImageView ib_req_actions;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View itemView = convertView;

		ViewHolder holder;

		if (itemView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.view_req_rv_item, parent, false);

			holder = new ViewHolder();
			holder.ivReqIcon = (ImageView) itemView.findViewById(R.id.iv_req_image);
			holder.ib_req_actions = (ImageView) itemView.findViewById(R.id.ib_req_actions);
			holder.tvReqServiceName = (TextView) itemView.findViewById(R.id.tvReqServiceName);
			holder.tv_req_status = (TextView) itemView.findViewById(R.id.tv_req_status);
			holder.tv_req_user_name = (TextView) itemView.findViewById(R.id.tv_req_user_name);
			holder.tv_req_date = (TextView) itemView.findViewById(R.id.tv_req_date);
			holder.tv_req_no = (TextView) itemView.findViewById(R.id.tv_req_no);

			// Storing the holder in the tag lets a recycled view skip the seven findViewById
			// lookups.
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}

		final Request requestItem = listRequests.get(position);

		// Joins two fields with " - ": a service name "HR" and a type name "Leave" give "HR -
		// Leave".
		holder.tvReqServiceName.setText(requestItem.serviceName + " - " + requestItem.requestTypeName);
		holder.tv_req_status.setText(requestItem.requestStatus);
		holder.tv_req_user_name.setText(requestItem.requesterName);
		holder.tv_req_date.setText(requestItem.requestDate);
		holder.tv_req_no.setText(requestItem.requestCode);

		// Runs on every bind, so a recycled row's icon is always replaced or cleared and never
		// carries over from the request it showed before.
		setServiceIcon(holder, requestItem.serviceCode);

		// The position goes into the icon's tag and is read back on click. The Request passed on
		// is the one at that position in the list held when the icon is clicked, which may be a
		// list set later by updateRequestList.
		holder.ib_req_actions.setTag(position);
		holder.ib_req_actions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				mOnClickRequestActionsListner.onClickItemRequestActions(listRequests.get(position));
			}
		});

		// Unlike the icon's tag lookup, this listener captures the bound request itself. A tap
		// reports the code of the request that was bound when the row was last filled.
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both listeners must be non-null, since every click calls them without a check.
				mOnClickRequestItemListner.onClickItemRequest(requestItem.requestCode);
			}
		});

		return itemView;
	}

	// maps the service code of a request to its icon
	public void setServiceIcon(ViewHolder holder, int serviceIcon) {
        // Only codes 1 to 14 set an icon. Any other code clears the image, so a recycled row does
        // not keep its previous icon.
        switch (serviceIcon) {
            // Each service code's icon is chosen only in this switch. A new service code needs its
            // own case here, or its rows show no icon.
            case 1:
                    holder.ivReqIcon.setImageResource(R.drawable.services);
                break;
            case 2:
                    holder.ivReqIcon.setImageResource(R.drawable.definition);
                break;
            case 3:
                    holder.ivReqIcon.setImageResource(R.drawable.conference);
                break;
            case 4:
                    holder.ivReqIcon.setImageResource(R.drawable.help);
                break;
            case 5:
                    holder.ivReqIcon.setImageResource(R.drawable.resignation);
                break;
            case 6:
                    holder.ivReqIcon.setImageResource(R.drawable.retirement);
                break;
            case 7:
                    holder.ivReqIcon.setImageResource(R.drawable.conference_foreign);
                break;
            case 8:
                    holder.ivReqIcon.setImageResource(R.drawable.teaching_courses);
                break;
            case 9:
                    holder.ivReqIcon.setImageResource(R.drawable.tlms);
                break;
            case 10:
                holder.ivReqIcon.setImageResource(R.drawable.awkaf);
                break;
            case 11:
                    holder.ivReqIcon.setImageResource(R.drawable.promote_instructor_to_lecturer);
                break;
            case 12:
                    holder.ivReqIcon.setImageResource(R.drawable.tel);
                break;
            case 13:
                    holder.ivReqIcon.setImageResource(R.drawable.academic_followup);
                break;
            case 14:
                    holder.ivReqIcon.setImageResource(R.drawable.email);
                break;
            default:
                    holder.ivReqIcon.setImageDrawable(null);
                break;
        }
	}
}
