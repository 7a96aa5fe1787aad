/*
 * Declares the single call that starts loading categories for display.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.presenters;

public interface CategoryPresenter {

    void fetchCategoryData();
}
