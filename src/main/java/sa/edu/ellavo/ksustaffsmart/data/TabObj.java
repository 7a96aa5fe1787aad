/*
 * Pairs a tab name with its integer id, both set once.
 */
package sa.edu.ellavo.ksustaffsmart.data;

public class TabObj {
    public String tabName;
    public int tabId;

    public TabObj(String tabName, int tabId) {
        this.tabName = tabName;
        this.tabId = tabId;
    }
}
