package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.PaymentInfo;

/**
 * its an expandable list view because it has two indexes group index and child index
 * the payment information displayed on expandable list view
 *
 * {@link PaymentsBaseAdapter#isPaid} selects whether the paid or the unpaid data is shown
 */
public class PaymentsBaseAdapter extends BaseExpandableListAdapter {

  private static final int GROUP_COUNT = 6;
  private static final int CHILD_COUNT = 4;
  private static final int GROUP_RES_ID = R.layout.payments_group_header;
  private static final int CHILD_RES_ID = R.layout.view_task_info;
  private ArrayList<PaymentInfo> mPaymentInfoArrayList;
  private boolean isPaid = false;
  private WeakReference<Context> mContextWeakReference;

  /**
   * constructor
   * @param ctx the context
   * @param mPaymentArrayList the {@link ArrayList<PaymentInfo>}
   * @param isPaid the {@link PaymentsBaseAdapter#isPaid}
   */
  public PaymentsBaseAdapter(Context ctx, ArrayList<PaymentInfo> mPaymentArrayList, boolean isPaid) {
    // Starts empty, so the group count is 0 when the caller passes an empty list.
    mPaymentInfoArrayList = new ArrayList<>();
    mContextWeakReference = new WeakReference<>(ctx);
    this.isPaid = isPaid;
    if (mPaymentArrayList.size() > 0) {
      // The caller's list is kept, not copied, so later changes to it show here.
      this.mPaymentInfoArrayList = mPaymentArrayList;
    }

  }

  /**
   * create and draw detailed view for paid or unpaid payments
   * when the user click on item
   * @param index the payment index
   * @param childPosition the expended detailed View position
   * @param convertView the child row
   * @param parent the adapter view
   * @return {@link View} this two view contain the required spec details to each type of {@link PaymentsBaseAdapter#isPaid}
   */
  private View getTaskView(int index, int childPosition, View convertView, ViewGroup parent) {
    // Only payments whose isPaid matches the adapter's isPaid are filled in; for others nothing is
    // inflated or set, and convertView is returned as it was passed in.
    PaymentInfo paymentInfo = mPaymentInfoArrayList.get(index);
    if (paymentInfo.isPaid == isPaid) {
      if (convertView == null) {
        // inflate layout
        LayoutInflater viewInflater = (LayoutInflater) mContextWeakReference.get().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        convertView = viewInflater.inflate(CHILD_RES_ID, parent, false);
      }

      // update text views
      TextView label = (TextView) convertView.findViewById(R.id.taskRowLabel);
      TextView value = (TextView) convertView.findViewById(R.id.taskRowValue);

      // set text
      switch (childPosition) {
        case 0:
          label.setText(mContextWeakReference.get().getString(R.string.strNumber));
          value.setText(paymentInfo.payrollNom);
          break;
        case 1:
          label.setText(mContextWeakReference.get().getString(R.string.strDescription));
          value.setText(paymentInfo.details);
          break;
        case 2:
          label.setText(mContextWeakReference.get().getString(R.string.strDate));
          value.setText(paymentInfo.payrollDate);
          break;
        case 3:
          label.setText(mContextWeakReference.get().getString(R.string.strNotes));
          value.setText(paymentInfo.notes);
          break;
        // Not reached while CHILD_COUNT is 4.
        default:
          label.setText(mContextWeakReference.get().getString(R.string.dummy));
          value.setText(mContextWeakReference.get().getString(R.string.dummy));
          break;
      }
    }
    return convertView;
  }

  @Override
  public int getGroupCount() {
    // Every payment becomes a group, including those whose isPaid differs from the adapter's.
    return mPaymentInfoArrayList.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Each group has exactly four detail rows; changing CHILD_COUNT needs matching cases in
    // getTaskView.
    return CHILD_COUNT;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return null;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return null;
  }

  @Override
  public long getGroupId(int groupPosition) {
    return 0;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return 0;
  }

  @Override
  public boolean hasStableIds() {
    // All ids are 0, so ids are reported as not stable.
    return false;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    // The view is inflated before the isPaid check, so a view is returned for every group; a
    // recycled view keeps its old text when isPaid differs.
    if (convertView == null) {
      LayoutInflater viewInflater = (LayoutInflater) mContextWeakReference.get().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
      convertView = viewInflater.inflate(GROUP_RES_ID, parent, false);
    }
    PaymentInfo paymentInfo = mPaymentInfoArrayList.get(groupPosition);
    if (paymentInfo.isPaid == isPaid) {
      TextView header = (TextView) convertView.findViewById(R.id.paymentHeaderTV);
      header.setText(paymentInfo.expenseName);
      TextView subHeader = (TextView) convertView.findViewById(R.id.paymentSubHeader);
      subHeader.setText(paymentInfo.payrollDate);
      TextView headerValue = (TextView) convertView.findViewById(R.id.paymentHeaderValue);
      headerValue.setText(paymentInfo.expenseAmount);
    }

    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                           ViewGroup parent) {
    return getTaskView(groupPosition, childPosition, convertView, parent);
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // The detail rows are for display only and cannot be selected.
    return false;
  }
}
