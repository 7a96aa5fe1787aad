/*
 * Turns JSON array text into lists of app data objects: request detail pages with their sections,
 * rows and nested list values, plus request and action lists. The page parsers call down through
 * one another, each passing inner JSON as text for the next one to parse again. getRowValueList
 * and getSingleRowList recurse into each other for nested list values. A text value that is empty
 * or "null" is replaced by the app's no-data string. The row and section parsers read that string
 * through a static Context, which the constructor or getRequestDetailsPagesList must set first.
 * Each parser catches JSONException, stops, and returns what it has built so far.
 */
package sa.edu.ellavo.ksustaffsmart.Helper;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PageSection;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RequestPage;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RowListValue;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.SectionRow;
import sa.edu.ellavo.ksustaffsmart.data.Action;
import sa.edu.ellavo.ksustaffsmart.data.Request;
import sa.edu.ellavo.ksustaffsmart.data.SingleRowList;

public class JsonParserHelper {

    /**
     * Shared by every instance and every static call, so the last value set wins. Until one is set
     * it stays null, and a no-data lookup in the row or section parsers would then throw
     * NullPointerException.
     */
    static Context mContext;

    public JsonParserHelper(Context mContext) {
        JsonParserHelper.mContext = mContext;
    }

    // Get request details Pages
    public static ArrayList<RequestPage> getRequestDetailsPagesList(String requestPagesListStr, Context context) {
        // Stores the caller's context for the nested parsers, which read the no-data string
        // through it.
        mContext = context;

        ArrayList<RequestPage> mRequestPagesList = new ArrayList<RequestPage>();

        try {
            // Each element must be an object with a "sections" key; one that fails ends the loop,
            // so if the third of three pages lacks the key, two pages are returned.
            JSONArray requestPagesJsonArr = new JSONArray(requestPagesListStr);
            for (int i = 0; i < requestPagesJsonArr.length(); i++) {
                RequestPage mRequestPage = new RequestPage();

                // getString returns the nested array's JSON text for getPageSectionList to parse.
                // Failures inside it are caught there, giving a shorter or empty section list
                // rather than stopping this loop.
                mRequestPage.pageSectionList = getPageSectionList(requestPagesJsonArr.getJSONObject(i).getString("sections"));

                mRequestPagesList.add(mRequestPage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRequestPagesList;
    }

    // Get request details Pages Section List
    public static ArrayList<PageSection> getPageSectionList(String pageSectionListStr) {
        ArrayList<PageSection> mPageSectionList =  new ArrayList<PageSection>();

        try {
            JSONArray pageSecJsonArr = new JSONArray(pageSectionListStr);
            for (int i = 0; i < pageSecJsonArr.length(); i++) {
                PageSection mPageSection= new PageSection();
                // Rows are parsed before the title is read, so a section missing "title" throws
                // afterwards and is dropped together with every later section.
                mPageSection.sectionRowList = getSectionRowList(pageSecJsonArr.getJSONObject(i).getString("rows"));
                // The list is empty when the rows array is empty or its first row fails. The
                // section then gets one placeholder row built from "labelText" and the no-data
                // string, so it is never shown empty.
                if (mPageSection.sectionRowList.size() == 0){
                    ArrayList<SectionRow> mSectionRowList = new ArrayList<>();
                    mSectionRowList.add(new SectionRow("labelText","",null,mContext.getString(R.string.strNoData)));
                    mPageSection.sectionRowList = mSectionRowList;
                }
                mPageSection.title = pageSecJsonArr.getJSONObject(i).getString("title");
                mPageSectionList.add(mPageSection);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mPageSectionList;
    }

    // Get request details Pages Section Row List
    public static ArrayList<SectionRow> getSectionRowList(String secRowsListStr) {
        ArrayList<SectionRow> mSectionRowList = new ArrayList<SectionRow>();

        try {
            JSONArray secRowsJsonArr = new JSONArray(secRowsListStr);
            for (int i = 0; i < secRowsJsonArr.length(); i++) {
                SectionRow mSectionRow = new SectionRow();

                mSectionRow.dataType = secRowsJsonArr.getJSONObject(i).getString("dataType");
                mSectionRow.label = secRowsJsonArr.getJSONObject(i).getString("label");
                // The listValue text goes to getRowValueList, which recurses through
                // getSingleRowList for deeper levels; a row with no "listValue" key throws and
                // ends this loop.
                mSectionRow.listValue = getRowValueList(secRowsJsonArr.getJSONObject(i).getString("listValue"));
                // A JSON null reads back as the text "null", so that and an empty string are both
                // replaced by the no-data string, compared case-insensitively.
                String singlvalue=secRowsJsonArr.getJSONObject(i).getString("singleValue");

                if (singlvalue.equalsIgnoreCase("null") || (singlvalue.equalsIgnoreCase(""))) {
                    mSectionRow.singleValue = mContext.getString(R.string.strNoData);
                } else {
                    mSectionRow.singleValue = secRowsJsonArr.getJSONObject(i).getString("singleValue");
                }
                mSectionRowList.add(mSectionRow);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mSectionRowList;
    }

    // Get request details Pages Section Row value List
    public static ArrayList<RowListValue> getRowValueList(String rowValueListStr) {

        ArrayList<RowListValue> mRowListValueList = new ArrayList<RowListValue>();

        try {
            JSONArray rowValueJsonArr = new JSONArray(rowValueListStr);
            for (int i = 0; i < rowValueJsonArr.length(); i++) {
                RowListValue mRowListValue= new RowListValue();
                // Each element should itself be an array of row objects, and its toString text is
                // parsed again by getSingleRowList. An element whose text is not an array fails
                // there and yields an empty inner list rather than stopping this loop.
                mRowListValue.singleRowList = getSingleRowList(rowValueJsonArr.get(i).toString());
                mRowListValueList.add(mRowListValue);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRowListValueList;
    }

    // Get request details Pages Section value List
    private static ArrayList<SingleRowList> getSingleRowList(String singleRowListStr) {
        ArrayList<SingleRowList> mSingleRowList = new ArrayList<SingleRowList>();


        try {
            JSONArray SingleRowJsonArr = new JSONArray(singleRowListStr);

            for (int i = 0; i < SingleRowJsonArr.length(); i++) {
                SingleRowList singleRow= new SingleRowList();
                singleRow.dataType = SingleRowJsonArr.getJSONObject(i).getString("dataType");
                singleRow.label = SingleRowJsonArr.getJSONObject(i).getString("label");
                singleRow.listValue = getRowValueList(SingleRowJsonArr.getJSONObject(i).getString("listValue"));
                String singlvalue=SingleRowJsonArr.getJSONObject(i).getString("singleValue");

                if (singlvalue.equalsIgnoreCase("null") || (singlvalue.equalsIgnoreCase(""))) {
                    singleRow.singleValue = mContext.getString(R.string.strNoData);
                } else {
                    singleRow.singleValue = SingleRowJsonArr.getJSONObject(i).getString("singleValue");
                }
                mSingleRowList.add(singleRow);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mSingleRowList;
    }

    // Get request  List
    public static ArrayList<Request> getRequestList(String requestListStr) {

        ArrayList<Request> mRequestList = new ArrayList<Request>();

        try {
            // Every key read below is required; a missing one, or a serviceCode that cannot be
            // read as an int, throws and ends the loop with the requests parsed so far.
            JSONArray requestJsonArr = new JSONArray(requestListStr);
            for (int i = 0; i < requestJsonArr.length(); i++) {
                Request mRequest= new Request();
                mRequest.requestCode = requestJsonArr.getJSONObject(i).getString("requestCode");
                mRequest.requestDate = requestJsonArr.getJSONObject(i).getString("requestDate");
                mRequest.requestStatus = requestJsonArr.getJSONObject(i).getString("requestStatus");
                mRequest.requesterName = requestJsonArr.getJSONObject(i).getString("requesterName");
                mRequest.serviceCode = requestJsonArr.getJSONObject(i).getInt("serviceCode");
                mRequest.serviceName = requestJsonArr.getJSONObject(i).getString("serviceName");
                mRequest.requestTypeName = requestJsonArr.getJSONObject(i).getString("requestTypeName");

                mRequestList.add(mRequest);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRequestList;
    }


    // Get request actions List

    public static ArrayList<Action> getRequestActionsList(Context context,String requestActionsListStr) {

        ArrayList<Action> mRequestActionList = new ArrayList<Action>();

        try {
            JSONArray requestActionJsonArr = new JSONArray(requestActionsListStr);
            for (int i = 0; i < requestActionJsonArr.length(); i++) {
                Action mRequestAtion= new Action();

                mRequestAtion.action = requestActionJsonArr.getJSONObject(i).getString("action");
                if (mRequestAtion.action.equalsIgnoreCase("null") || (mRequestAtion.action.equalsIgnoreCase(""))) {
                    mRequestAtion.action = context.getString(R.string.strNoData);
                }

                mRequestAtion.actorName = requestActionJsonArr.getJSONObject(i).getString("actorName");
                if (mRequestAtion.actorName.equalsIgnoreCase("null") || (mRequestAtion.actorName.equalsIgnoreCase(""))) {
                    mRequestAtion.actorName = context.getString(R.string.strNoData);
                }

                mRequestAtion.notes = requestActionJsonArr.getJSONObject(i).getString("notes");
                if (mRequestAtion.notes.equalsIgnoreCase("null") || (mRequestAtion.notes.equalsIgnoreCase(""))) {
                    mRequestAtion.notes = context.getString(R.string.strNoData);
                }

                mRequestAtion.requestDate = requestActionJsonArr.getJSONObject(i).getString("requestDate");
                if (mRequestAtion.requestDate.equalsIgnoreCase("null") || (mRequestAtion.requestDate.equalsIgnoreCase(""))) {
                    mRequestAtion.requestDate = context.getString(R.string.strNoData);
                }
                mRequestActionList.add(mRequestAtion);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRequestActionList;
    }


    // Get request  List
    public static ArrayList<Request> getRequestsCount(String requestListStr) {

        ArrayList<Request> mRequestList = new ArrayList<Request>();

        try {
            JSONArray requestJsonArr = new JSONArray(requestListStr);
            for (int i = 0; i < requestJsonArr.length(); i++) {
                Request mRequest= new Request();
                mRequest.requestCode = requestJsonArr.getJSONObject(i).getString("requestCode");
                mRequest.requestDate = requestJsonArr.getJSONObject(i).getString("requestDate");
                mRequest.requestStatus = requestJsonArr.getJSONObject(i).getString("requestStatus");
                mRequest.requesterName = requestJsonArr.getJSONObject(i).getString("requesterName");
                mRequest.serviceCode = requestJsonArr.getJSONObject(i).getInt("serviceCode");
                mRequest.serviceName = requestJsonArr.getJSONObject(i).getString("serviceName");

                mRequestList.add(mRequest);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  mRequestList;
    }

}
