package sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering;

import java.util.Comparator;

import sa.edu.ellavo.ksustaffsmart.data.Offer;

/**
 * Orders offers by discountPerc, highest first.
 */
public class OfferDiscountComparator implements Comparator<Offer> {
    @Override
    public int compare(Offer first, Offer second) {
        // Reversing the operands gives a descending order; fractions count, so 12.9 comes before
        // 12.5.
        return Double.compare(second.discountPerc, first.discountPerc);
    }
}
