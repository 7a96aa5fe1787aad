/*
 * Feeds a RecyclerView with notification rows, each showing a message text and the time of day it
 * carries as a 12-hour clock string. The constructor copies the given list once, so the adapter
 * shows a fixed set of rows. onCreateViewHolder inflates the row layout through the context held
 * in the weak reference. The view holder looks up its two text views once, and onBindViewHolder
 * fills them for each position.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.NotificationEntity;

/**
 *
 * this class create and draw the notifications list layout
 *
 * it contain an array list of type notificationEntity
 */
public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.NotificationsViewHolder> {
  /**
   * Stays null when the constructor gets a null list; getItemCount then reports zero, so no row is
   * ever bound.
   */
  private ArrayList<NotificationEntity> notificationEntityArrayList;
  private final int layoutId = R.layout.notification_layout;
  /**
   * Held weakly so the adapter does not by itself keep the context alive; each new row reads it
   * back to inflate.
   */
  private WeakReference<Context> mContextWeakReference;

  /**
   * constructor
   *
   * @param ctx          the context
   * @param notificationsList list of notificationEntityArrayList items
   */
  public NotificationsListAdapter(Context ctx, ArrayList<NotificationEntity> notificationsList) {
    mContextWeakReference = new WeakReference<>(ctx);
    if (notificationsList != null) {
      // Later adds or removes on the caller's list do not change what this adapter shows, since it
      // keeps its own copy.
      notificationEntityArrayList = new ArrayList<>(notificationsList);
    }
  }

  @Override
  public NotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(mContextWeakReference.get()).inflate(layoutId, parent, false);
    return new NotificationsViewHolder(v);
  }

  @Override
  public void onBindViewHolder(NotificationsViewHolder notificationsViewHolder, int index) {
    // Only the time of day is shown; the date part of the timestamp is dropped.
    Date notificationDate = notificationEntityArrayList.get(index).formattedDate;
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(notificationDate);
    // Calendar.HOUR runs 0 to 11, so hour 0 is shown as 12, and minutes are padded to two digits:
    // 12:05 PM becomes "12:05 " before the suffix is added.
    String formattedHourAndMinute = (calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":"
        + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " ";
    // For a time of 00:30, HOUR is 0 and is shown as 12, and AM_PM is AM, giving "12:30 AM".
    if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
      formattedHourAndMinute += "AM";
    } else {
      formattedHourAndMinute += "PM";
    }
    notificationsViewHolder.notificationDateTv.setText(formattedHourAndMinute);
    notificationsViewHolder.notificationNameTv.setText(notificationEntityArrayList.get(index).messageText);
  }

  @Override
  public int getItemCount() {
    return notificationEntityArrayList == null ? 0 : notificationEntityArrayList.size();
  }

  public static class NotificationsViewHolder extends RecyclerView.ViewHolder {
    public final TextView notificationNameTv;
    public final TextView notificationDateTv;

    public NotificationsViewHolder(View view) {
      super(view);
      notificationNameTv = (TextView) view.findViewById(R.id.notificationsText);
      notificationDateTv = (TextView) view.findViewById(R.id.notificationsDate);

    }
  }

}
