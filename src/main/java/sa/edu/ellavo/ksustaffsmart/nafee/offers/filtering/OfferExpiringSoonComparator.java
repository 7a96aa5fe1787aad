/*
 * Orders offers by expiration date, earliest first, with offers that have no usable date placed
 * ahead of every dated offer. Only when both dates are present are the strings turned into Date
 * objects through OfferDateUtils.timestampToDate and compared.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering;

import java.util.Comparator;
import java.util.Date;

import sa.edu.ellavo.ksustaffsmart.data.Offer;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.OfferDateUtils;

public class OfferExpiringSoonComparator implements Comparator<Offer> {
    @Override
    public int compare(Offer lhs, Offer rhs) {
        int ret = 0;

        // A null operand or two equal offers give 0 before any field is read, so nulls never reach
        // the date checks.
        if (lhs == null || rhs == null || lhs.equals(rhs)) {
            return ret;
        }

        // An empty string or a single space counts as having no expiration date; two such offers
        // compare as 0.
        if (lhs.expirationDate == null || lhs.expirationDate.isEmpty() || lhs.expirationDate.equals(" ")) {
            ret = rhs.expirationDate == null || rhs.expirationDate.isEmpty() || rhs.expirationDate.equals(" ") ? 0 : -1;
        }
        else if (rhs.expirationDate == null || rhs.expirationDate.isEmpty() || rhs.expirationDate.equals(" ")) {
            ret = 1;
        }
        else {
            Date lhsDate = OfferDateUtils.timestampToDate(lhs.expirationDate);
            Date rhsDate = OfferDateUtils.timestampToDate(rhs.expirationDate);

            // Ascending order: an offer expiring before the other gives a negative result and
            // sorts earlier.
            ret = lhsDate.compareTo(rhsDate);
        }

        return ret;
    }
}
