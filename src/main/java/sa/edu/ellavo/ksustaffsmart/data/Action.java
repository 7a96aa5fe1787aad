/*
 * Plain serializable holder of four public strings describing one recorded action.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import java.io.Serializable;

public class Action implements Serializable {

    public String notes;
    public String actorName;
    public String action;
    public String requestDate;
}
