/*
 * Holds four request counters. The no-argument constructor leaves each count at 0; the other sets
 * all four from its arguments.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

public class RequestCounts {
    public int mineCount = 0;
    public int completedCount = 0;
    public int inboxCount = 0;
    public int processedCount = 0;

    public RequestCounts(int mineCount, int completedCount, int inboxCount, int processedCount) {
        this.mineCount = mineCount;
        this.completedCount = completedCount;
        this.inboxCount = inboxCount;
        this.processedCount = processedCount;
    }

    public RequestCounts() {
    }
}
