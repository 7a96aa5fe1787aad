/*
 * Binds offers to card rows showing likes, dislikes, title, discount, status, first image and
 * expiry date, and passes taps to a listener with the tapped offer. The owner fills the list
 * through addOffers and reorders it in place with reSort. Each row's content is set by
 * ViewHolder.bind, which calls helpers for discount, status, image and date. bind hides the date
 * when the expiry value cannot be parsed.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.offers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.Offer;

/**
 * Offer cards. With the two-argument constructor, the list starts empty until addOffers.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {
    private static final String TAG = OffersAdapter.class.getSimpleName();
    private List<Offer> offerList;
    private Context context;
    private OnOfferItemClickListener onOfferItemClickListener;

    public OffersAdapter(Context context, List<Offer> offerList, OnOfferItemClickListener onOfferItemClickListener) {
        this(context, onOfferItemClickListener);
        // The given list replaces the empty one and is used directly, so the caller and the
        // adapter share it.
        this.offerList = offerList;
    }

    public OffersAdapter(Context context, OnOfferItemClickListener onOfferItemClickListener) {
        this.context = context;
        this.onOfferItemClickListener = onOfferItemClickListener;
        this.offerList = new ArrayList<>();
    }

    public void addOffers(List<Offer> offers) {
        if (this.offerList == null)
            this.offerList = new ArrayList<>();

        // Rows are appended after the current ones: with 3 rows and 5 new offers, positions 3 to 7
        // are reported as inserted.
        int index = this.offerList.size();
        this.offerList.addAll(offers);
        notifyItemRangeInserted(index, offers.size());
    }

    public void reSort(Comparator<Offer> comparator) {
        // Sorting can move every row, so the whole data set is reported as changed.
        Collections.sort(this.offerList, comparator);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_offer, parent,
                false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Offer item = offerList.get(position);
        holder.bind(item, onOfferItemClickListener);
    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    public interface OnOfferItemClickListener {
        void onOfferItemClick(Offer offer);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dislikesTV, likesTV, dateTV, discountTV,
                titleTV, statusTV;
        private final ImageView imageView, statusImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.dislikesTV = (TextView) itemView.findViewById(R.id.offerDislikesTV);
            this.likesTV = (TextView) itemView.findViewById(R.id.offerLikesTV);
            this.dateTV = (TextView) itemView.findViewById(R.id.offerDateTV);
            this.discountTV = (TextView) itemView.findViewById(R.id.offerDiscountTV);
            this.titleTV = (TextView) itemView.findViewById(R.id.offerTitleTV);
            this.statusTV = (TextView) itemView.findViewById(R.id.offerStatusTV);
            this.imageView = (ImageView) itemView.findViewById(R.id.offerImageView);
            this.statusImageView = (ImageView) itemView.findViewById(R.id.offerStatusImageView);
        }

        public void bind(final Offer model, final OnOfferItemClickListener listener) {
            // The listener is reattached on every bind, so a recycled row reports the offer it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOfferItemClick(model);
                }
            });
            dislikesTV.setText(String.valueOf(model.dislikes));
            likesTV.setText(String.valueOf(model.likes));
            titleTV.setText(model.title);
            bindDiscount(model);
            bindStatus(model);
            loadOfferImage(model, imageView);
            // A null expiry date throws NullPointerException and a non-numeric one
            // NumberFormatException from the parse. Either way the date is hidden and the rest of
            // the row still shows.
            try {
                bindDate(model);
            } catch (NullPointerException | NumberFormatException e) {
                Log.d(TAG, "bind() called with: model = [" + model.expirationDate);
                dateTV.setVisibility(View.INVISIBLE);
            }
        }

        private void bindDate(Offer model) throws NullPointerException, NumberFormatException {
            // An empty or single-space expiry hides the date and leaves only the unlike icon, on
            // the right of the dislikes text.
            if (model.expirationDate.isEmpty() || model.expirationDate.equals(" ") ||
                    model.expirationDate.equals("")) {
                dateTV.setVisibility(View.INVISIBLE);
                dislikesTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unlike, 0);
            } else {
                // A recycled row may have had its date hidden by a previous offer, so its
                // visibility and the separator icon on the left are restored first.
                if (dateTV.getVisibility() == View.INVISIBLE) {
                    dateTV.setVisibility(View.VISIBLE);
                    dislikesTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.separator, 0,
                            R.drawable.unlike, 0);
                }
                // Shows the till string, a space, then the date as dd-MM-yyyy.
                String formattedDateString = OfferDateUtils.timeStampToFormattedDate(model.expirationDate);
                String dateString = dateTV.getContext().getString(R.string.till) + " ";
                dateString = dateString + formattedDateString;
                dateTV.setText(dateString);
            }
        }

        private void bindStatus(Offer model) {
            int iconId = R.drawable.open;
            String status = "open";
            // Status is matched ignoring case; anything other than featured keeps the open icon
            // and the text open.
            if (model.status.equalsIgnoreCase("featured")) {
                status = statusTV.getContext().getString(R.string.featured);
                status = "featured";
                iconId = R.drawable.featured;
            }
            statusTV.setText(status);
            statusImageView.setImageResource(iconId);
        }

        private void bindDiscount(Offer model) {
            // For a discountPerc of 20 this gives "20 % " followed by the discount string.
            String discount = String.valueOf(model.discountPerc) + " % " +
                    discountTV.getContext().getResources().getString(R.string.discount);
            discountTV.setText(discount);
        }


        /**
         * Shows the first slide image; an offer without one gets Picasso's null path, which clears
         * the row's image.
         */
        private void loadOfferImage(Offer model, ImageView imageView) {
            String imageUrl = model.slideImages == null || model.slideImages.isEmpty() ? null : model.slideImages.get(0);
            Picasso.with(imageView.getContext()).load(imageUrl).into(imageView);
        }
    }
}
