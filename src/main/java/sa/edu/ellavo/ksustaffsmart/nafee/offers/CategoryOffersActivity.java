/*
 * Screen that lists the offers of one category passed in its launch intent. onCreate builds the
 * views and, when a category is present and the device is online, asks an OffersPresenter for that
 * category's offers. The presenter answers through the OffersContract.View callbacks, which fill
 * the adapter and switch between the empty view (child 0) and the list (child 1). A filter icon
 * opens OffersFilteringDialog, and the chosen index is mapped to a comparator that re-sorts the
 * adapter's rows.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.offers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.RetrofitError;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.BaseActivity;
import sa.edu.ellavo.ksustaffsmart.data.Category;
import sa.edu.ellavo.ksustaffsmart.data.Offer;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering.OfferDiscountComparator;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering.OfferExpiringSoonComparator;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering.OfferLatestComparator;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering.OfferLikesComparator;
import sa.edu.ellavo.ksustaffsmart.nafee.view.ActivityOfferDetails;
import sa.edu.ellavo.ksustaffsmart.util.ConnectionUtils;
import sa.edu.ellavo.ksustaffsmart.util.ToolbarUtlis;

public class CategoryOffersActivity extends BaseActivity implements OffersAdapter.OnOfferItemClickListener,
        OffersContract.View {
    public static final String CATEGORY_PARAM = "category";

    // Filters
    final int latest = 0;
    final int discount = 1;
    final int expiring = 2;
    final int likes = 3;
    /**
     * Index of the current sort. It starts at latest, matching the sort applied when offers
     * arrive, and is passed to the dialog so the same entry is preselected.
     */
    int selected = latest;
    private OffersContract.Presenter presenter;
    private OffersAdapter offersAdapter;
    private ViewSwitcher viewSwitcher;

    private RecyclerView recyclerView;
    private List<Offer> offers;

    private ImageView filteringImageView;

    private Category category;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        // The adapter must exist before initRecyclerView attaches it, and the switcher must be
        // found before any presenter callback uses it.
        initViewSwitcher();
        initOffersAdapter();
        initRecyclerView();

        // get category
        if (getIntent() != null) {
            if (getIntent().getParcelableExtra(CATEGORY_PARAM) != null) {
                category = getIntent().getParcelableExtra(CATEGORY_PARAM);
                // Offline, neither the request nor the action bar setup runs, so the list stays
                // empty and the filter icon gets no click handler.
                if (new ConnectionUtils().isConnectedOrConnecting(this)) {
                    getOffers(category);
                    setUpKSUActionBar(category.getName());
                }
            }
        }
    }

    @Override
    protected void setUpKSUActionBar(String title) {
        super.setUpKSUActionBar(title);
        // ibAB1 and ibAB2 are inherited fields; each is touched only when present.
        if (ibAB1 != null)
            setupBackButton();
        if (ibAB2 != null)
            ibAB2.setVisibility(View.GONE);

        // The filter icon is wired only here, so it responds only after onCreate has set up the
        // action bar.
        initFilteringImageView();
    }

    private void setupBackButton() {
        int resId;
        // The arrow drawable is chosen from the isEnglish boolean resource.
        if (getResources().getBoolean(R.bool.isEnglish)) {
            resId = R.drawable.back_ar;
        } else {
            resId = R.drawable.back;
        }
        ibAB1.setImageResource(resId);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) ibAB1.getLayoutParams();
        // Add margin
        int margin = ToolbarUtlis.convertDpToPx(this, 10);
        int padding = ToolbarUtlis.convertDpToPx(this, 2);
        layoutParams.setMargins(margin, margin, margin, margin);
        ibAB1.setPadding(padding, padding, padding, padding);
        ibAB1.setLayoutParams(layoutParams);
        ibAB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ibAB1.setVisibility(View.VISIBLE);
    }

    private void initFilteringImageView() {
        filteringImageView = (ImageView) findViewById(R.id.filter_icon);
        filteringImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilteringIconClicked();
            }
        });
    }

    private void onFilteringIconClicked() {
        final OffersFilteringDialog offersFilteringDialog = OffersFilteringDialog.newInstance(selected);
        offersFilteringDialog.setOnFilterItemClickListener(new OffersFilteringDialog.OnFilterItemClickListener() {
            @Override
            public void onFilteringItemClicked(int which) {
                // Picking the entry that is already selected changes nothing and skips the
                // re-sort.
                if (selected != which) {
                    selected = which;
                    reSortItems(which);
                }
            }
        });
        // The dialog opens only after a list has arrived, since offers stays null until
        // onListOfOffersRetrieved runs.
        if (offers != null) {
            offersFilteringDialog.show(getSupportFragmentManager(), "filtering");
        }
    }

    private void reSortItems(int which) {
        Comparator<Offer> comparator;
        // The dialog's item index selects the comparator: 0 latest, 1 discount, 2 expiring, 3
        // likes; any other value sorts like latest.
        switch (which) {
            case latest:
                comparator = new OfferLatestComparator();
                break;
            case discount:
                comparator = new OfferDiscountComparator();
                break;
            case expiring:
                comparator = new OfferExpiringSoonComparator();
                break;
            case likes:
                comparator = new OfferLikesComparator();
                break;
            default:
                comparator = new OfferLatestComparator();
        }
        // Only the adapter's own list is re-sorted; the activity's offers copy keeps its latest
        // order.
        offersAdapter.reSort(comparator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the back button that setupBackButton made visible.
        if (ibAB1 != null)
            ibAB1.setVisibility(View.INVISIBLE);
    }

    public static void start(Context context, Category category) {
        Intent starter = new Intent(context, CategoryOffersActivity.class);
        // Without a category no extra is added, and onCreate then loads nothing.
        if (category != null)
            starter.putExtra(CATEGORY_PARAM, category);
        context.startActivity(starter);
    }

    private void getOffers(Category category) {
        // A new presenter is created for each request and holds this activity as its view.
        presenter = new OffersPresenter(this);
        presenter.getCategoryOffers(category);
    }

    private void initViewSwitcher() {
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
    }

    public void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.offersRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(offersAdapter);
    }

    public void initOffersAdapter() {
        offersAdapter = new OffersAdapter(this, this);
    }

    @Override
    public void onFailure(RetrofitError error) {
        stopProgress();
        // Child 0 is the empty view, also shown when a response comes back with no offers.
        viewSwitcher.setDisplayedChild(0);
        handleEmptyState(viewSwitcher);
    }

    @Override
    public void onListOfOffersRetrieved(List<Offer> offers) {
        stopProgress();
        if (offersAdapter == null)
            offersAdapter = new OffersAdapter(this, this);
        // The list is copied before sorting, so the caller's list keeps its received order. The
        // sorted copy is then appended to the adapter, which reports only the inserted range.
        this.offers = new ArrayList<>(offers);
        // sort the items
        Collections.sort(this.offers, new OfferLatestComparator());

        offersAdapter.addOffers(this.offers);
        // Checks the received list: an empty response leaves child 0, the empty view, on screen.
        if (offers.isEmpty())
            viewSwitcher.setDisplayedChild(0);
        else
            viewSwitcher.setDisplayedChild(1);
    }

    @Override
    public void showHideProgress(boolean show) {
        if (show)
            startProgress();
        else
            stopProgress();
    }

    @Override
    public void failureToast(int message) {
        // message is a string resource id, such as the server problem string the presenter sends.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOfferItemClick(Offer offer) {
        ActivityOfferDetails.start(this, offer);
    }
}
