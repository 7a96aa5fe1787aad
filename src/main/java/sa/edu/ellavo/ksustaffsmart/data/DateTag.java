/*
 * Year and month pair whose day field stays 0 after the package-private constructor.
 */
package sa.edu.ellavo.ksustaffsmart.data;

public class DateTag {

    public int day;
    public int month;
    public int year;

    DateTag(int year, int month){
        this.year = year;
        this.month = month;
    }
}
