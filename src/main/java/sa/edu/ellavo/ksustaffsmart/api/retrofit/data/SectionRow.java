/*
 * One row of a PageSection, made of a dataType string, a label, a list of RowListValue entries and
 * a single string value.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionRow implements Serializable {
    public String dataType;
    public String label;
    public ArrayList<RowListValue> listValue;
    public String singleValue;

    /**
     * Stores all four values as passed, with no checks, so any of them may be null.
     */
    public SectionRow(String dataType, String label, ArrayList<RowListValue> listValue, String singleValue) {
        this.dataType = dataType;
        this.label = label;
        this.listValue = listValue;
        this.singleValue = singleValue;
    }

    public SectionRow() {
    }
}
