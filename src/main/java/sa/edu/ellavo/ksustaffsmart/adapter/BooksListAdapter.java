/*
 * Feeds a RecyclerView with book rows: each row inflates list_single, shows a book name cleaned of
 * markup characters and gets a background drawable picked from its position. The list is copied on
 * construction and on setBooks. A null list at construction leaves the adapter empty until
 * setBooks is called. The Context is held weakly and read on every inflate and bind.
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

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.Book;

public class BooksListAdapter extends RecyclerView.Adapter<BooksListAdapter.BooksViewHolder> {


    private final String TAG = getClass().getSimpleName();
    private boolean isValid = false;
    private ArrayList<Book> mBooks;
    /**
     * Row backgrounds: positions 0 to 4 take these in order, and later positions go through
     * getMod.
     */
    private static final  int SEP_RES_ID[] = {
            R.drawable.green,
            R.drawable.yellow,
            R.drawable.blue,
            R.drawable.red,
            R.drawable.purple
    };

    private final int BOOKS_LAYOUT_ID = R.layout.list_single;

    private WeakReference<Context> mContextWeakReference;


    /**
     * A null data leaves mBooks null and isValid false, so getItemCount reports 0 instead of
     * touching the list.
     */
    public BooksListAdapter(Context ctx, ArrayList<Book> data) {
        mContextWeakReference = new WeakReference<>(ctx);

        if(data != null) {
            mBooks = new ArrayList<>(data);
            isValid = true;
        }
    }


    public static class BooksViewHolder extends RecyclerView.ViewHolder {

        public final TextView bookName;

        public BooksViewHolder(View itemView) {
            super(itemView);
            bookName = (TextView) itemView.findViewById(R.id.txtBorrowNameSecond);

        }

    }

    /**
     * Copies books, marks the adapter valid and redraws every row; later changes to the caller's
     * list are not seen until this is called again.
     */
    public void setBooks(ArrayList<Book> books) {
        mBooks = new ArrayList<>(books);
        isValid = true;
        notifyDataSetChanged();
    }

    @Override
    public BooksViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater
                .from(mContextWeakReference.get())
                .inflate(R.layout.list_single, parent, false);

        return new BooksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BooksViewHolder booksViewHolder, int index) {



        // '|c' and '|b' become a blank line, and '=' and '/' become spaces, so "A|bB=C" shows as
        // "A", a blank line, then "B C".
        String strFilter = mBooks.get(index).name.replace("|c", "\n\n").replace("|b", "\n\n").replace("=", " ").replace("/" ," ");
        if(strFilter != null)
            booksViewHolder.bookName.setText(strFilter);

        booksViewHolder.itemView.setBackgroundDrawable(mContextWeakReference.get().getResources().getDrawable(SEP_RES_ID[getResIndex(index)]));


    }


    private int getResIndex(int position) {

        if(position >= SEP_RES_ID.length)
            return getMod(position);

        return position;
    }


    /**
     * Folds positions of 5 and above into 0 to 4 by the first divisor that fits: 6 gives 1, 9
     * gives 2, 25 gives 4 and 7 gives 0.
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
        return isValid ? mBooks.size() : 0;
    }

}
