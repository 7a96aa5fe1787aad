/*
 * Screen that lists the offer categories: it creates the presenter for its grid, then either
 * starts the fetch when online or shows the no-connection alert. The overridden action-bar setup
 * starts the progress indicator, and the presenter's callbacks stop it.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.BaseActivity;
import sa.edu.ellavo.ksustaffsmart.nafee.presenters.CategoryPresenterImpl;

public class ActivityCategories extends BaseActivity {

    RecyclerView rvCategories;
    CategoryPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        setUpKSUActionBar(getString(R.string.strNafeeProject));
        rvCategories = (RecyclerView) findViewById(R.id.rv_categories);
        presenter = new CategoryPresenterImpl(this, rvCategories);

        // These isNetworkAvailable and noInternetMsg calls resolve to the activity's inherited
        // methods, not to the presenter's.
        if (isNetworkAvailable()) {
            presenter.fetchCategoryData();
        } else {
            noInternetMsg();
        }
    }

    @Override
    protected void setUpKSUActionBar(String title) {
        super.setUpKSUActionBar(title);
        startProgress();
    }
}
