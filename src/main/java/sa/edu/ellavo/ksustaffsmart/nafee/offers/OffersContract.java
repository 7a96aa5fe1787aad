/*
 * Pairs the offers screen with its presenter. The presenter fetches a category's offers and
 * reports back through View with progress changes, the list, a failure or a toast message id.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.offers;

import java.util.List;

import retrofit.RetrofitError;

import sa.edu.ellavo.ksustaffsmart.data.Category;
import sa.edu.ellavo.ksustaffsmart.data.Offer;

public interface OffersContract {
    interface View {
        void onFailure(RetrofitError error);

        void onListOfOffersRetrieved(List<Offer> offers);

        void showHideProgress(boolean show);

        void failureToast(int message);
    }

    interface Presenter {
        void getCategoryOffers(Category category);
    }
}
