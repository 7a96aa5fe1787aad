/*
 * Read-only Gson model of one page entry and its actions string. Gson sets the private fields
 * reflectively and the class offers only getters, so values come from parsing.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PermissionPages {
    @SerializedName("pageName")
    @Expose
    private String pageName;
    @SerializedName("actions")
    @Expose
    private String actions;

    /**
     * 
     * @return
     *     The pageName
     */
    public String getPageName() {
        return pageName;
    }


    /**
     * 
     * @return
     *     The actions
     */
    public String getActions() {
        return actions;
    }

}
