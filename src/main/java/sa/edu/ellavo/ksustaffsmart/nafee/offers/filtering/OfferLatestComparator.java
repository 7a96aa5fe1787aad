package sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering;

import java.util.Comparator;
import java.util.Date;

import sa.edu.ellavo.ksustaffsmart.data.Offer;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.OfferDateUtils;

/**
 * Orders offers by creation time, newest first, with offers that have no created value placed
 * first.
 */
public class OfferLatestComparator implements Comparator<Offer> {
    @Override
    public int compare(Offer lhs, Offer rhs) {
        int ret = 0;

        if (lhs == null || rhs == null || lhs.equals(rhs)) {
            return ret;
        }

        // A created value that is null, empty or a single space counts as missing and sorts first;
        // two such offers compare as 0.
        if (lhs.created == null || lhs.created.isEmpty() || lhs.created.equals(" ")) {
            ret = rhs.created == null || rhs.created.isEmpty() || rhs.created.equals(" ") ? 0 : -1;
        }
        else if (rhs.created == null || rhs.created.isEmpty() || rhs.created.equals(" ")) {
            ret = 1;
        }
        else {
            Date lhsDate = OfferDateUtils.timestampToDate(lhs.created);
            Date rhsDate = OfferDateUtils.timestampToDate(rhs.created);

            // Comparing the second with the first gives descending order: the newest comes first.
            ret = rhsDate.compareTo(lhsDate);
        }

        return ret;
    }
}
