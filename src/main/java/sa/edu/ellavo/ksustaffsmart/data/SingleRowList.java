/*
 * Serializable holder of a label, a data type, one string value and a list of RowListValue
 * entries.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import java.io.Serializable;
import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RowListValue;

public class SingleRowList implements Serializable {
    public ArrayList<RowListValue> listValue;
    public String label;
    public String dataType;
    public String singleValue;
}
