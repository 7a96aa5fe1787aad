package sa.edu.ellavo.ksustaffsmart.data;

/**
 * This class used to hold crucial information of employee
 */
public class CrucialInfo {

    public String emp_name;
    public String emp_nom;
    public String emp_key;
    /**
     * A plain int, so it is 0 until assigned.
     */
    public int start_work_year;
    public String lang;
}
