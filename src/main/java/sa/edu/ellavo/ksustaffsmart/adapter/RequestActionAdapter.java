/*
 * Lists the actions taken on a request, one row per action with actor name, action text and date.
 * Rows reuse a ViewHolder stored in the view's tag, so child views are looked up only when a row
 * is inflated. A details icon on each row reports its action to the listener given to the
 * constructor.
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
import sa.edu.ellavo.ksustaffsmart.data.Action;

public class RequestActionAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept as given, not copied, so changes the caller makes to it appear on the next redraw.
	 */
	private ArrayList<Action> listActions;
	private OnClickRequestActionDetailsListner mOnClickRequestActionDetailsListner;

	// constructor
	public RequestActionAdapter(Context ctx, ArrayList<Action> listActions,
			OnClickRequestActionDetailsListner onClickRequestActionDetailsListner) {
		mContext = ctx;
		this.listActions = listActions;
		this.mOnClickRequestActionDetailsListner = onClickRequestActionDetailsListner;
	}

	@Override
	public int getCount() {
		return listActions.size();
	}

	@Override
	public Object getItem(int position) {
		return listActions.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	public class ViewHolder {
		protected TextView tvName;
		protected ImageView ivActionDetails;
		protected TextView tv_date;
		protected TextView tv_action;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View itemView = convertView;

		ViewHolder holder;

		if (itemView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.request_action_row_layout, parent, false);

			holder = new ViewHolder();
			holder.ivActionDetails = (ImageView) itemView.findViewById(R.id.ivActionDetails);
			holder.tvName = (TextView) itemView.findViewById(R.id.tvName);
			holder.tv_action = (TextView) itemView.findViewById(R.id.tv_action);
			holder.tv_date = (TextView) itemView.findViewById(R.id.tv_date);

			// Storing the holder in the tag lets a recycled view skip the findViewById lookups.
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}

		final Action actionItem = listActions.get(position);
		holder.tvName.setText(actionItem.actorName);
		holder.tv_action.setText(actionItem.action);
		holder.tv_date.setText(actionItem.requestDate);
		// The row position goes into the icon's tag and is read back on click. The listener
		// therefore gets the action at that position in the list as it is at click time.
		holder.ivActionDetails.setTag(position);
		holder.ivActionDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				// The listener must be non-null, since every click on a details icon calls it.
				mOnClickRequestActionDetailsListner.onClickItemRequestActionDetails(listActions.get(position));
			}
		});

		return itemView;
	}

	// notified when the details icon of an action row is clicked
	public interface OnClickRequestActionDetailsListner {
		void onClickItemRequestActionDetails(Action action);
	}
}
