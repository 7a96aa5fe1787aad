/*
 * Orders offers by like count, most liked first; 7 likes against 3 returns -4.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering;

import java.util.Comparator;

import sa.edu.ellavo.ksustaffsmart.data.Offer;

public class OfferLikesComparator implements Comparator<Offer> {
    @Override
    public int compare(Offer first, Offer second) {
        return second.likes - first.likes;
    }
}
