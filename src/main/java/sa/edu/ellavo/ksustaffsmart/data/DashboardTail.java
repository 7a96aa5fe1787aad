package sa.edu.ellavo.ksustaffsmart.data;

/**
 * This class's object used to hold dashboard info
 */

public class DashboardTail {

    public String salary = "";
    public String paid = "";
    public String unpaid = "";
    public String normalVac = "";
    public String emergVac = "";

    /**
     * Starts false. The string fields start as empty strings, not null.
     */
    public boolean wasCalledBefore = false;
}
