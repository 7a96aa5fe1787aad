/*
 * Holds the URL and body for one DoPost call. The body can be raw text, a JSONObject, or both.
 * DoPost writes the text first, then the object, and sends an empty body when neither is set.
 */
package sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper;

import org.json.JSONObject;

public class PostRequest {

    String sOject;
    JSONObject object;
    String url;
    public PostRequest(JSONObject _object, String _url)
    {
        object=_object;
        url=_url;
    }
    public PostRequest()
    {

    }


    public String getStringObject()
    {
        return sOject;
    }
    public JSONObject getObject()
    {
        return object;
    }
    public String getUrl()
    {
        return url;
    }

    public void setObject(JSONObject object)
    {
        this.object=object;
    }
    public void setStringObject(String object)
    {
        this.sOject=object;
    }
    public void setUrl(String url)
    {
        this.url=url;
    }
}
