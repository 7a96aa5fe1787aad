/*
 * Shows the signed-in employee's borrowed books. onCreate reads the stored employee number and
 * language, then starts a background task that downloads JSON and turns each array entry's
 * BookTagName into a BookEntity. Back on the UI thread, the task either binds that list through
 * CustomList or shows the no-data layout. The task and the click listener share the arrayBookWeb
 * list.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.CustomList;
import sa.edu.ellavo.ksustaffsmart.adapter.JSONParser;
import sa.edu.ellavo.ksustaffsmart.data.BookEntity;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class BorrowedBooks extends BaseActivity{

    private static String url = "https://mobileapi.campus.example/MobileAppData.svc/GetStudentBooksData?RequesterId=" + 10001 + "&Language=" + 0 + "&SKey=" + "YOUR_SKEY";
    private static final String TAG_BOOK = "objPay";
    private String empNumber;
    private int lang;
    private String Skey;
    ListView list;
    private ArrayList<BookEntity> bookArraylist;
    String[] web = { "Google Plus", "Twitter", "Windows", "Bing", "Itunes", "Wordpress", "Drupal" };
    Integer[] imageId = { R.drawable.red, R.drawable.blue,
            R.drawable.yellow, R.drawable.purple,
            R.drawable.blue, R.drawable.green,
            R.drawable.red };
    ArrayList<BookEntity> arrayBookWeb ;
    BookEntity bookentity;
    JSONArray bookJsonArray = null;
    private RelativeLayout relativeNoborrowingBooks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrowed_books);

        setUpKSUActionBar(this.getString(R.string.strBorrowBooks));

        // Read before the task starts, so the background thread uses these values when it builds
        // the request.
        empNumber = KSUSharedPref.getEmployeeNumber(this);
        lang = KSUSharedPref.getLanguage(this);

        list=(ListView)findViewById(R.id.list);
        relativeNoborrowingBooks = (RelativeLayout)findViewById(R.id.relativeBorrwingNoData);

        JSONParse jsonParseTask=new JSONParse();
        jsonParseTask.execute();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes arrayBookWeb directly because this list has no header rows;
                // rows exist only after the adapter is set.
                Toast.makeText(BorrowedBooks.this, "You Clicked at " + arrayBookWeb.get(position).bookName, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class JSONParse extends AsyncTask<String, String, Void> {
        /**
         * Stays null unless at least one array element was read; onPostExecute uses that as its
         * empty test.
         */
        JSONObject object = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... args) {

            JSONParser jParser = new JSONParser();
            JSONObject jsonData = jParser.getJSONData("https://mobileapi.campus.example/MobileAppData.svc/GetStudentBooksData?RequesterId="
                    + empNumber + "&Language=" + lang
                    + "&SKey=" + "YOUR_SKEY");

            try {
                // The expected shape is GetStudentBooksDataResult, then the objPay array, then a
                // BookTagName string in each element.
                JSONObject jsonAgain = jsonData.getJSONObject("GetStudentBooksDataResult");
                bookJsonArray = jsonAgain.getJSONArray(TAG_BOOK);
                arrayBookWeb= new ArrayList<>();
                for(int i=0;i<bookJsonArray.length();i++)
                {
                    bookentity=new BookEntity();
                    object = bookJsonArray.getJSONObject(i);
                    String BOOKNAME = object.getString("BookTagName");

                    bookentity.bookName=BOOKNAME;

                    arrayBookWeb.add(bookentity);
                }

            } catch (JSONException e) {
                // The error is only printed, and arrayBookWeb keeps any entries added before the
                // failure.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty objPay array means the loop never runs, object stays null, and the no-data
            // layout shows. If parsing fails on the third element, object is already set and the
            // first two books are shown.
            if( object ==null)
            {
                relativeNoborrowingBooks.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }else
            {
                CustomList adapter = new CustomList(BorrowedBooks.this, arrayBookWeb);
                list.setAdapter(adapter);
            }

        }
    }
}
