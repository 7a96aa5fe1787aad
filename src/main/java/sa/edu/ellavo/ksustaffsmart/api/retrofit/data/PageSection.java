/*
 * A Serializable section with a title and a list of SectionRow rows; RequestPage holds a list of
 * these sections.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import java.io.Serializable;
import java.util.ArrayList;

public class PageSection implements Serializable {
    public String title;
    public ArrayList<SectionRow> sectionRowList;
}
