/*
 * A Serializable list of SingleRowList entries, used as one value in SectionRow.listValue.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import java.io.Serializable;
import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.data.SingleRowList;

public class RowListValue implements Serializable {
    public ArrayList<SingleRowList> singleRowList;
}
