package sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering;

import java.util.Comparator;

import sa.edu.ellavo.ksustaffsmart.data.Offer;

/**
 * Orders offers by discountPerc, highest first.
 */
public class OfferDiscountComparator implements Comparator<Offer> {
    @Override
    public int compare(Offer first, Offer second) {
        // Reversing the operands gives a descending order; the cast keeps only the whole-number
        // part of the difference.
        return (int) (second.discountPerc - first.discountPerc);
    }
}
