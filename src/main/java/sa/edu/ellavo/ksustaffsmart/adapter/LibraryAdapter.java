/*
 * Shows book names in a RecyclerView, each row with a colored separator chosen from five colors by
 * row position. The book list is copied on construction and in setLibrarys. isValid records
 * whether a list has been supplied, so the item count stays zero until one has.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.BookEntity;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryViewHolder>
{
    private final String TAG = getClass().getSimpleName();

    private final int LIBRARY_LAYOUT_ID;
    private boolean isValid = false;

    /**
     * Separator colors in index order; getResIndex always yields an index from 0 to 4.
     */
    private static final int[] SEP_RES_ID = new int[]{
            R.color.red, R.color.blue, R.color.purple, R.color.yellow, R.color.green
    };

    public static class LibraryViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView contactName;
        public final TextView contactNom;
        public final ImageView phoneIcn;
        public final ImageView colSep;

        public LibraryViewHolder(View itemView)
        {
            super(itemView);
            contactName = (TextView) itemView.findViewById(R.id.contactName);
            contactNom  = (TextView) itemView.findViewById(R.id.contactNom);
            phoneIcn    = (ImageView) itemView.findViewById(R.id.phoneIcn);
            colSep      = (ImageView) itemView.findViewById(R.id.phoneSep);
        }
    }

    private WeakReference<Context> mContextWeakReference;
    private ArrayList<BookEntity> mLibrarys;

    public LibraryAdapter(Context ctx, ArrayList<BookEntity> data)
    {
        LIBRARY_LAYOUT_ID = R.layout.contact;
        mContextWeakReference = new WeakReference<>(ctx);
        // A null list leaves mLibrarys unset and isValid false, so getItemCount returns zero
        // without touching the list.
        if(data!=null)
        {
            mLibrarys = new ArrayList<>(data);
            isValid = true;
        }
    }

    public void setLibrarys(ArrayList<BookEntity> books)
    {
        // Copies the given list, which must not be null, and redraws all rows.
        mLibrarys = new ArrayList<>(books);
        isValid = true;
        notifyDataSetChanged();
    }

    @Override
    public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContextWeakReference.get()).inflate(R.layout.contact, parent, false);
        return new LibraryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LibraryViewHolder libraryViewHolder, int index)
    {
        //set color separator
        libraryViewHolder.colSep.setBackgroundColor(mContextWeakReference.get().getResources().getColor(SEP_RES_ID[getResIndex(index)]));
        Log.e(TAG,"Current index: "+getResIndex(index));

        libraryViewHolder.contactName.setText(mLibrarys.get(index).bookName);
    }

    /**
     * Opens the phone dialer with the trimmed number as a tel: URI, so the number is shown in the
     * dialer but no call is placed.
     */
    private void onPhoneIconClicked(String phoneNom)
    {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneNom.trim()));
        mContextWeakReference.get().startActivity(callIntent);
    }

    @Override
    public int getItemCount()
    {
        return isValid ? mLibrarys.size() : 0;
    }

    private int getResIndex(int position)
    {
        // Positions 0 to 4 use their own color; later positions go through getMod.
        return (position >= SEP_RES_ID.length) ? getMod(position) : position;
    }

    private int getMod(int nom)
    {
        // Applies divisor tests in order and takes the first that matches: even numbers give 1,
        // odd multiples of 3 give 2, and odd multiples of 5 give 4; everything else gives 0. For
        // example, 6 gives 1, 9 gives 2, 25 gives 4 and 7 gives 0.
        return (nom % 2 == 0) ? 1 : (nom % 3 == 0) ? 2 : (nom % 4 == 0) ? 3 : (nom % 5 == 0) ? 4 : 0;
    }
}
