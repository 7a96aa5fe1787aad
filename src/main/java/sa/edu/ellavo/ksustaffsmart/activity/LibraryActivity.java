/*
 * Fetches the user's borrowed books and lists them, or shows a no-data layout when the result is
 * not valid. getBooks sends the request through the retrofit API and starts progress. A BooksEvent
 * or FailureEvent later arrives on the bus and stops it. The ViewSwitcher shows child 1 for the
 * list and child 0 for the empty layout.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.adapter.BooksListAdapter;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.BooksEvent;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.FailureEvent;

public class LibraryActivity extends BaseActivity {

    private ViewSwitcher viewSwitcher;
    private RecyclerView booksListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        setUpKSUActionBar(getString(R.string.strBorrowBooks));
        setupLibraryView(this);
        // The switcher must be set before any event handler runs, because both branches of
        // onBooksEvent use it.
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        if (isNetworkAvailable()) {
            getBooks();
        } else {
            noInternetMsg();
        }
    }

    private void setupLibraryView(Activity activity) {
        booksListView = (RecyclerView) activity.findViewById(R.id.contactList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);

        // A fixed size lets RecyclerView skip relayout of the list view itself when adapter
        // contents change.
        booksListView.setHasFixedSize(true);
        booksListView.setLayoutManager(mLayoutManager);
    }

    public void getBooks() {
        get_retrofit_api().getBooksList(mEmployeeNum , lang);
        // Progress starts right after the request is sent. Whichever of onBooksEvent or
        // onNetworkFailure receives the outcome stops it.
        startProgress();
    }

    /**
     * Subscribe to Books Result Event
     * @param le : Books Event received
     */
    @Subscribe
    public void onBooksEvent(BooksEvent le) {
        stopProgress();
        if (le.booksResult.GetStudentBooksDataResult.isValid()) {
            // The raw ArrayList cast requires objPay to be an ArrayList at runtime; otherwise a
            // ClassCastException is thrown.
            BooksListAdapter booksAdapter = new BooksListAdapter(this, (ArrayList) le.booksResult.GetStudentBooksDataResult.objPay);
            booksListView.setAdapter(booksAdapter);
            viewSwitcher.setDisplayedChild(1);
        } else {
            // The no-data layout, its image and its text are each made visible, so they appear
            // even if the layout declares them hidden.
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeBorrowingNoData);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.imageView);
            imageView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.textView3);
            textView.setVisibility(View.VISIBLE);
            viewSwitcher.setDisplayedChild(0);
        }
    }

    /**
     * The bus finds only the methods that this class declares, so the failure reaches the base
     * class's handler through this one.
     */
    @Subscribe
    public void onNetworkFailure(FailureEvent failureEvent) {
        // getBooks started the progress indicator, so it is stopped here before the base handler
        // runs.
        stopProgress();
        super.onNetworkFailure(failureEvent);
    }
}
