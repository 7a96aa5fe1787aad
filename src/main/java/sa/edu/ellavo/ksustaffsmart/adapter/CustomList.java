/*
 * Adapts a list of BookEntity items for a ListView using the list_single layout. Each call to
 * getView inflates a new row without reusing convertview. It colors the row's background with a
 * drawable picked at random and shows the book name with markup characters replaced. The row count
 * comes from the list passed to the constructor, which is the same list handed to the ArrayAdapter
 * base.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.BookEntity;

public class CustomList extends ArrayAdapter<BookEntity> {


    private final Activity context;
    Random rgenerator = new Random();
    Random rgenerator2 = new Random();
    int recourse = R.layout.list_single;
    ArrayList<BookEntity> arraylistEntityy = new ArrayList<BookEntity>();
    BookEntity bookEntity = new BookEntity();
    private int[] colors = {R.drawable.green,R.drawable.yellow,R.drawable.blue,R.drawable.red
    ,R.drawable.purple};
    private int[] colors2  = {R.drawable.yellow,R.drawable.blue,R.drawable.red,R.drawable.purple
            ,R.drawable.green};
    /**
     * arrayweb is kept by reference both here and by the base class, so getItem and getCount read
     * the same list.
     */
    public CustomList(Activity context,
                      ArrayList<BookEntity> arrayweb) {
        super(context, R.layout.list_single, arrayweb);
        this.context = context;


        arraylistEntityy =   arrayweb;


    }

    @Override
    public int getCount() {

        return arraylistEntityy.size();

    }


    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        BookEntity rowItem = getItem(position);
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh random pick runs on every call, so a row's color can change each time the list
        // redraws it.
        Integer color = colors[rgenerator.nextInt(colors.length)];
        Integer color2 =  colors2[rgenerator2.nextInt(colors2.length)];

        View rowView = inflater.inflate(R.layout.list_single, null, false);
        if(rowView == null){

            TextView txtTitle2 = (TextView) rowView.findViewById(R.id.txtBorrowNameSecond);

            RelativeLayout coloredRelative = (RelativeLayout) rowView.findViewById(R.id.relativeLayoutColoredBooks);

            coloredRelative.setBackgroundResource(color);

            String textName = arraylistEntityy.get(position).getBookName();


            String strFilter = rowItem.getBookName().replace("|c", "\n").replace("|b", "\n").replace("=", " ").replace("/" ," ");

            if(strFilter != null)
            txtTitle2.setText(strFilter);



        }else{
            RelativeLayout coloredRelative = (RelativeLayout) rowView.findViewById(R.id.relativeLayoutColoredBooks);

            coloredRelative.setBackgroundResource(color);
            TextView txtTitle2 = (TextView) rowView.findViewById(R.id.txtBorrowNameSecond);

            // '|c' and '|b' become a blank line, and '=' and '/' become spaces; "X=Y/Z" shows as
            // "X Y Z".
            String strFilter = rowItem.getBookName().replace("|c", "\n\n").replace("|b", "\n\n").replace("=", " ").replace("/" ," ");

            if(strFilter != null)
                txtTitle2.setText(strFilter);


        }

        return rowView;

    }
}
