/*
 * Shows one offer in full, passed in as a Parcelable extra. onCreate sets the title in the action
 * bar, looks up the views, fills them through setValues and binds a horizontal list of slide
 * images. setValues hides each card whose data is absent. The expiry line is formatted through
 * OfferDateUtils, and the location link opens the first contact's location as a URI in any app
 * that handles it. initViews must run before setValues and before the listener is attached,
 * because both use the fields it assigns.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.BaseActivity;
import sa.edu.ellavo.ksustaffsmart.data.Offer;
import sa.edu.ellavo.ksustaffsmart.nafee.adapters.HorizontalAdapter;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.OfferDateUtils;
import sa.edu.ellavo.ksustaffsmart.util.ToolbarUtlis;

public class ActivityOfferDetails extends BaseActivity {

    private static final String KEY_OFFER = "OFFER";

    private Offer offer;

    TextView tvTitle;
    TextView tvDiscount;
    TextView tvRating;
    TextView tvExpireDate;
    TextView tvLikes;
    TextView tvDisLikes;
    TextView tvOfferFor;
    TextView tvPhone;
    TextView tvMobile;
    TextView tvMail;
    TextView tvWebsite;
    TextView tvDescription;
    TextView tvOpenLocation;
    ImageView imgOfferStatus;
    ImageView imgOffer;
    ImageView imgTimerExpire;
    RecyclerView rvImages;
    CardView cardViewContacts;
    CardView cardImages;
    CardView cardLocation;
    CardView cardDescription;

    List<String> images;

    HorizontalAdapter adapter;


    /**
     * The offer is put into the intent only when non-null, and the detail screen reads it back
     * under the same key.
     */
    public static void start(Context context, Offer item) {
        Intent starter = new Intent(context, ActivityOfferDetails.class);
        if (item != null) {
            starter.putExtra(KEY_OFFER, item);
        }
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        // onCreate depends on this extra: without it offer stays null and the title lookup below
        // fails with a NullPointerException.
        if (getIntent() != null && getIntent().getParcelableExtra(KEY_OFFER) != null) {
            offer = getIntent().getParcelableExtra(KEY_OFFER);
        }
        setUpKSUActionBar(offer.title);
        initViews();
        setValues(offer);
        // images is the offer's own slide list and may be null; setValues has already hidden the
        // image card in that case.
        images = getImages();
        adapter = new HorizontalAdapter(images, this);
        RecyclerView.LayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);

        rvImages.setLayoutManager(horizontalLayoutManager);
        // Tells the RecyclerView that its size does not depend on adapter contents, so changes to
        // items don't trigger a relayout of the list itself.
        rvImages.setHasFixedSize(true);
        rvImages.setAdapter(adapter);
        tvOpenLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchGoogleMaps(offer);
            }
        });
    }

    private void initViews() {
        rvImages = (RecyclerView) findViewById(R.id.rv_images);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvRating = (TextView) findViewById(R.id.tv_rating);
        imgOfferStatus = (ImageView) findViewById(R.id.img_offer_details_status);
        imgOffer = (ImageView) findViewById(R.id.img_offers);
        imgTimerExpire = (ImageView) findViewById(R.id.img_timer_offerDate);
        tvExpireDate = (TextView) findViewById(R.id.tv_expire_date);
        tvLikes = (TextView) findViewById(R.id.tv_like);
        tvDisLikes = (TextView) findViewById(R.id.tv_dislike);
        tvOfferFor = (TextView) findViewById(R.id.tv_offer_for);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvMail = (TextView) findViewById(R.id.tv_mail);
        tvWebsite = (TextView) findViewById(R.id.tv_website);
        tvDescription = (TextView) findViewById(R.id.tv_description_details);
        tvOpenLocation = (TextView) findViewById(R.id.tv_open_location);

        cardViewContacts = (CardView) findViewById(R.id.card_view_second_contacts);
        cardImages = (CardView) findViewById(R.id.card_view_fourth_recyclerImages);
        cardLocation = (CardView) findViewById(R.id.card_view_fifth_location);
        cardDescription = (CardView) findViewById(R.id.card_view_third_description);
    }

    private void setValues(Offer offer) {
        tvTitle.setText(offer.title);
        // The percentage prints with its fraction, so a discount of 20 shows as 20.0, then the
        // percentage string, a space and the discount word.
        tvDiscount.setText(String.valueOf(offer.discountPerc) + getString(R.string.percentage) + " " + getString(R.string.discount));
        tvRating.setText(offer.status);
        // The service's status words are English in either language, as the list's rows read them.
        if (offer.status.equalsIgnoreCase("featured"))
            imgOfferStatus.setImageResource(R.drawable.featured);
        else imgOfferStatus.setImageResource(R.drawable.open);

        // Picasso loads the first slide image, if there is one, asynchronously into the header.
        if (!(offer.slideImages == null) && !offer.slideImages.isEmpty())
            Picasso.with(this).load(offer.slideImages.get(0))
                    .into(imgOffer);
        // A null expirationDate (NullPointerException) or a NumberFormatException raised while
        // formatting only hides the expiry text and leaves the rest of the screen bound.
        try {
            bindDate(offer);
        } catch (NullPointerException | NumberFormatException e) {
            tvExpireDate.setVisibility(View.INVISIBLE);
        }

        tvLikes.setText(String.valueOf(offer.likes));
        tvDisLikes.setText(String.valueOf(offer.dislikes));
        tvOfferFor.setText(offer.benf);
        // Only the first contact entry is shown; each field is set only when non-null, and the
        // others keep the text from the layout.
        if (!(offer.contact == null) && !offer.contact.isEmpty()) {
            if (!(offer.contact.get(0).phone == null))
                tvPhone.setText(offer.contact.get(0).phone);
            if (!(offer.contact.get(0).mobile == null))
                tvMobile.setText(String.valueOf(offer.contact.get(0).mobile));
            if (!(String.valueOf(offer.contact.get(0).email) == null))
                tvMail.setText(offer.contact.get(0).email);
            if (!(offer.contact.get(0).website == null))
                tvWebsite.setText(String.valueOf(offer.contact.get(0).website));
            // When contacts exist but the first has no location, only the open-location link is
            // hidden and the location card stays.
            if (offer.contact.get(0).location == null)
                tvOpenLocation.setVisibility(View.GONE);
        } else {
            // A null or empty contact list hides both the contacts card and the location card.
            cardViewContacts.setVisibility(View.GONE);
            cardLocation.setVisibility(View.GONE);
        }

        if (!(offer.description.isEmpty())) {
            tvDescription.setText(offer.description);

            // Lets a long description scroll inside its own TextView.
            tvDescription.setMovementMethod(new ScrollingMovementMethod());
        } else {
            cardDescription.setVisibility(View.GONE);
        }
        // The image card is hidden under the same test that skips the Picasso header load.
        if (offer.slideImages == null || offer.slideImages.isEmpty()) {
            cardImages.setVisibility(View.GONE);
        }

    }



    /**
     * Stores and returns the offer's slide list itself, so the adapter and the offer share one
     * list object.
     */
    private List<String> getImages() {
        images = offer.slideImages;
        return images;
    }

    /**
     * Shows the till string, a space and then the formatted date, and makes the text visible again
     * if an earlier call hid it. A date that is empty or a single space hides both the text and
     * the timer icon.
     */
    private void bindDate(Offer model)throws NullPointerException,NumberFormatException {
        if (!model.expirationDate.isEmpty() && !model.expirationDate.equals(" ") && !model.expirationDate.equals("")) {
            if (tvExpireDate.getVisibility() == View.INVISIBLE) {
                tvExpireDate.setVisibility(View.VISIBLE);
            }
            String formattedDateString = OfferDateUtils.timeStampToFormattedDate(model.expirationDate);
            String dateString = tvExpireDate.getContext().getString(R.string.till) + " ";
            dateString += formattedDateString;
            tvExpireDate.setText(dateString);
        } else {
            tvExpireDate.setVisibility(View.INVISIBLE);
            imgTimerExpire.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setUpKSUActionBar(String title) {
        super.setUpKSUActionBar(title);
        // The inherited ibAB1 button, when present, becomes the back button; ibAB2 is hidden on
        // this screen.
        if (ibAB1 != null) {
            setupBackButton();
        }
        if (ibAB2 != null) {
            ibAB2.setVisibility(View.GONE);
        }
    }

    private void setupBackButton() {

        int resId;
        // The arrow image depends on the isEnglish boolean resource, which can differ between
        // locale resource folders.
        if (getResources().getBoolean(R.bool.isEnglish)) {
            resId = R.drawable.back_ar;
        } else {
            resId = R.drawable.back;
        }

        ibAB1.setImageResource(resId);

        // The cast requires ibAB1 to sit in a RelativeLayout. Margins of 10dp and padding of 2dp
        // are converted for screen density, so 10dp becomes 20px at density 2.0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ibAB1.getLayoutParams();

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

    /**
     * The location is turned into a string and parsed as a URI for ACTION_VIEW. resolveActivity
     * returns null when no installed app handles it, and startActivity would then throw
     * ActivityNotFoundException, so the tap does nothing.
     */
    private void launchGoogleMaps(Offer offer) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (offer.contact != null) {
            if (offer.contact.get(0).location != null){
                i.setData(Uri.parse(String.valueOf(offer.contact.get(0).location)));
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
            }
        }
    }
}
