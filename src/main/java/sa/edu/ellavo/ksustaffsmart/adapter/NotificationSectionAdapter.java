/*
 * Shows notifications in a single list grouped under date headers, with header rows and message
 * rows told apart by position. Callers append items in display order with addItem or
 * addSectionHeaderItem; the latter records the new item's index in sectionHeader. getItemViewType
 * checks that set to pick one of two row layouts. Message rows decode a five-character type prefix
 * to extract the text to show, and header rows show a weekday name followed by the header's
 * formatted date.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeSet;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.NotificationEntity;

public class NotificationSectionAdapter extends BaseAdapter
{
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    /**
     * Items are only ever appended, so the indexes recorded in sectionHeader stay valid.
     */
    private ArrayList<NotificationEntity> mData = new ArrayList<>();
    /**
     * Holds the positions of header rows; the sorted set keeps contains checks fast.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<>();

    private WeakReference<Context> mContextWeakReference;
    private LayoutInflater mInflater;

    public NotificationSectionAdapter(Context context)
    {
        mContextWeakReference = new WeakReference<>(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void addItem(final NotificationEntity item)
    {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final NotificationEntity item)
    {
        mData.add(item);
        // The header's index is its position right after appending, which is the list size minus
        // one.
        sectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position)
    {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two view types make the list recycle header rows only into header rows and item rows
        // only into item rows, so a reused view's holder always matches its layout.
        return 2;
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public NotificationEntity getItem(int position)
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        int rowType = getItemViewType(position);

        if (convertView == null)
        {
            holder = new ViewHolder();

            switch (rowType)
            {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.notification_layout, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.notificationsText);
                    holder.timeTextView = (TextView) convertView.findViewById(R.id.notificationsDate);

                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.notfication_section, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.notificationsTitle);
                    holder.timeTextView = (TextView) convertView.findViewById(R.id.notificationsDate);
                    break;

            }

            convertView.setTag(holder);

        }
        else
        {
            // Reuse View
            holder = (ViewHolder) convertView.getTag();

        }

        // Message text starts with a five-character type code. Texts coded *del* or *ntf* carry
        // structured text from which only the message part is cut out, while any other code shows
        // the whole text. Escaped backslash-n sequences become real line breaks.
        if(rowType == TYPE_ITEM)
        {
            try {
                //******** get notification type ******
                String notiType = mData.get(position).messageText.substring(0, 5);
                String strJson = mData.get(position).messageText.substring(5);
                String msgStr;

                // For *del*, the text after the "msg":" marker is taken and its last two
                // characters are dropped, so a tail of hello"} yields hello. For *ntf*, the text
                // between notificationStr:" and " ,RequestCode: is shown.
                if(notiType.equalsIgnoreCase("*del*"))
                {
                    //****** set delegations message ******
                    String strAfterMsg = strJson.split("\"msg\":\"")[1];
                    msgStr = strAfterMsg.substring(0, strAfterMsg.length()-2).replace("\\n", "\n");
                    holder.textView.setText(msgStr);
                }
                else if(notiType.equalsIgnoreCase("*ntf*"))
                {
                    //****** set notifications message ******
                    msgStr = strJson.split("notificationStr:\"")[1].split("\" ,RequestCode:")[0].replace("\\n", "\n");
                    holder.textView.setText(msgStr);
                }else{
                    //****** set normal notifications message ******
                    msgStr = mData.get(position).messageText.replace("\\n", "\n");
                    holder.textView.setText(msgStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parsing failure, such as a text shorter than five characters or a missing
                // marker, falls back to showing the raw message text.
                holder.textView.setText(mData.get(position).messageText);
            }

            // The time is set on every item row, whether or not its text was parsed.
            holder.timeTextView.setText(mData.get(position).formatTime());

        }
        else
        {
            //******** set notification date **********
            int dayNom = mData.get(position).calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
            String dayName = getDayOfWeekName(dayNom);
            holder.textView.setText(dayName + " " + mData.get(position).formatHeader());

        }

        return convertView;
    }

    private String getDayOfWeekName(int index)
    {
        // Subtracts one to turn Calendar's 1-based day into an array index, so weekDays must have
        // seven entries starting with Sunday; Monday, value 2, reads index 1. The weakly held
        // context must still be alive.
        return mContextWeakReference.get().getResources().getStringArray(R.array.weekDays)[index-1];

    }

    public static class ViewHolder
    {
        public TextView textView;
        public TextView timeTextView;
    }
}
