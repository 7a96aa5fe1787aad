/*
 * Lists phone contacts in contact rows. Each row shows the first line of the contact's Description
 * as its name, plus the phone number, a separator colored by position and a row background that
 * alternates by parity. Tapping the phone icon opens the dialer with that number. The list is
 * copied on construction and in setContacts, and a null list at construction makes the adapter
 * report no rows until setContacts is called. The Context is held weakly and used for inflating,
 * colors and starting the dialer.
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
import java.util.StringTokenizer;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.KContact;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {


    private final String TAG = getClass().getSimpleName();
    private boolean isValid = false;
    private ArrayList<KContact> mContacts;
    /**
     * Separator colors: rows 0 to 4 take these in order, from red to green, and later rows are
     * folded back by getMod.
     */
    private static final  int SEP_RES_ID[] = {
            R.color.red,
            R.color.blue,
            R.color.purple,
            R.color.yellow,
            R.color.green
    };

    private final int CONTACT_LAYOUT_ID = R.layout.contact;

    private WeakReference<Context> mContextWeakReference;


    public ContactAdapter(Context ctx, ArrayList<KContact> data) {
        mContextWeakReference = new WeakReference<>(ctx);

        if(data != null) {
            mContacts = new ArrayList<>(data);
            isValid = true;
        }
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public final TextView contactName;
        public final TextView contactNom;
        public final ImageView phoneIcn;
        public final ImageView colSep;

        public ContactViewHolder(View itemView) {
            super(itemView);

            contactName = (TextView) itemView.findViewById(R.id.contactName);
            contactNom = (TextView) itemView.findViewById(R.id.contactNom);
            phoneIcn = (ImageView) itemView.findViewById(R.id.phoneIcn);
            colSep = (ImageView) itemView.findViewById(R.id.phoneSep);
        }
    }

    /**
     * Replaces the rows with a copy of contacts and redraws all of them.
     */
    public void setContacts(ArrayList<KContact> contacts) {
        mContacts = new ArrayList<>(contacts);
        isValid = true;
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater
                .from(mContextWeakReference.get())
                .inflate(R.layout.contact, parent, false);

        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, final int index) {


        // Uses the same index fold as the book and calendar adapters, so row 0 is red, row 6 blue
        // and row 9 purple.
        contactViewHolder.colSep.setBackgroundColor(mContextWeakReference.get().getResources().getColor(SEP_RES_ID[getResIndex(index)]));
        Log.e(TAG, "Current index: " + getResIndex(index));




        // Only the first line of Description becomes the name. Each of '\r' and '\n' splits on its
        // own, so "Ali\r\nDept" shows "Ali". A Description that is empty or holds only line breaks
        // shows no name.
        StringTokenizer tokenizer = new StringTokenizer(mContacts.get(index).Description, "\r\n");
        String name = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        contactViewHolder.contactName.setText( name );
        contactViewHolder.contactNom.setText(mContacts.get(index).PhoneNumber);

        // The listener captures index and reads the phone number only when tapped, from whichever
        // list mContacts holds at that moment.
        contactViewHolder.phoneIcn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phoneNom = mContacts.get(index).PhoneNumber;
                onPhoneIconClicked(phoneNom);
            }
        });


        // Even rows get light_blue and odd rows white, so row 0 is light blue.
        if(index % 2 == 1) {
            contactViewHolder.itemView.setBackgroundColor(mContextWeakReference.get().getResources().getColor(R.color.white));
        }else {
            contactViewHolder.itemView.setBackgroundColor(mContextWeakReference.get().getResources().getColor(R.color.light_blue));
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but places no call; trim drops
     * leading and trailing spaces from the number in the tel: URI.
     */
    private void onPhoneIconClicked(String phoneNom) {

        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneNom.trim()));
        mContextWeakReference.get().startActivity(callIntent);

    }

    private int getResIndex(int position) {

        if(position >= SEP_RES_ID.length)
            return getMod(position);

        return position;
    }


    /**
     * Folds positions of 5 and above into 0 to 4: 8 gives 1, 15 gives 2, 35 gives 4 and 11 gives
     * 0.
     */
    private int getMod(int nom) {

        if(nom % 2 == 0)
            return 1;

        if(nom % 3 == 0)
            return 2;

        if(nom % 4 == 0)
            return 3;


        if(nom % 5 == 0)
            return 4;

        return 0;
    }

    @Override
    public int getItemCount() {
        return isValid ? mContacts.size() : 0;
    }

}
