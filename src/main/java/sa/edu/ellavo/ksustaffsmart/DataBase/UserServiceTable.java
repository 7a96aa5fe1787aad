/*
 * Stores per-user service entries in one SQLite table and reads them back, using the
 * SQLiteOpenHelper passed in for every database handle. The helper's onCreate hands creatTable the
 * database being created, while the other methods open their own handle from the helper. The write
 * methods close the database afterwards; the read methods leave it open. Rows for different users
 * share the table and are told apart only by the user name column.
 */
package sa.edu.ellavo.ksustaffsmart.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.data.Service;

public class UserServiceTable implements ITable {

    private final String TAG = "DataBase";

    public static final String TABLE_NAME="serviceTable";
    public static final String USER_NAME= "userName";
    public static final String SERVICE_NAME_EN="serviceName_En";
    public static final String SERVICE_NAME_AR="serviceName_ar";
    public static final String SERVICE_CODE="serviceCode";
    public static final String ID_KEY= "id";


    /**
     * KsuDataBase passes itself here, so every handle these methods open comes from that helper.
     */
    SQLiteOpenHelper sqLiteOpenHelper;


    public UserServiceTable( SQLiteOpenHelper sqLiteOpenHelper) {
        this.sqLiteOpenHelper = sqLiteOpenHelper;
    }


    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void creatTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets a repeated call keep the existing table and rows; SQLite fills the id
        // column, and nothing in this class reads it back.
        String CREATE_MY_TABLE = "CREATE TABLE IF NOT EXISTS "+UserServiceTable.TABLE_NAME+"("+
                ID_KEY+" INTEGER  PRIMARY KEY AUTOINCREMENT, "+USER_NAME+" TEXT , "+SERVICE_NAME_EN+" TEXT, "+SERVICE_NAME_AR+" TEXT, "+SERVICE_CODE+" TEXT );";
        db.execSQL(CREATE_MY_TABLE);
    }

    public boolean addServiceList(List<Service> mServiceList) {

        // A null list returns false without opening the database; an empty list opens and closes
        // it and returns true.
        if (mServiceList != null) {

            SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();

            for (int i = 0; i < mServiceList.size(); i++) {

                ContentValues values = new ContentValues();

                values.put(USER_NAME, mServiceList.get(i).userName);
                values.put(SERVICE_NAME_EN, mServiceList.get(i).serviceNameEn);
                values.put(SERVICE_NAME_AR, mServiceList.get(i).serviceNameAr);
                values.put(SERVICE_CODE, mServiceList.get(i).serviceCode);

                // Inserts run one at a time with no transaction, so if the third of five throws,
                // the first two stay stored even though the method returns false.
                try {
                    db.insert(TABLE_NAME, null, values);
                } catch (Exception e) {
                    Log.v(TAG, "AddServiceList insert wrong");
                    db.close();
                    return false;
                }
            }
            db.close();

            Log.v(TAG, "Success AddServiceList insert");
            return true;

        } else {
            Log.v(TAG, "AddItemList insert wrong");
            return false;
        }

    }

  public boolean checkServiceCashed(String userName){

      // LIMIT 1 caps the count at 0 or 1, so the query stops at the first matching row.
      String userServicesQuery= "SELECT  * FROM "+TABLE_NAME+" WHERE "+ USER_NAME+" = ? LIMIT 1";
      SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
      // String.valueOf turns a null user name into the text "null", which matches only rows stored
      // with that literal name.
      Cursor cursor = db.rawQuery(userServicesQuery, new String[]{String.valueOf(userName)});
      int count = cursor.getCount();
      cursor.close();

      if (count == 0) {
          return false;
      }
      else
          return true;
  }

    public ArrayList<Service> getAllServices(String userName) {

        // Stays null when the user has no rows, so callers get null rather than an empty list.
        ArrayList<Service> mServicelist = null;

       String userServicesQuery= "SELECT  * FROM "+TABLE_NAME+" WHERE "+ USER_NAME+" = ?";
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(userServicesQuery, new String[]{String.valueOf(userName)});

        if (cursor.getCount() != 0) {

            mServicelist = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {

                    Service sObject= new Service();

                    // Each column index is looked up by name for every row; the id column is not
                    // copied into the Service.
                    sObject.userName = cursor.getString(cursor.getColumnIndex(USER_NAME));
                    sObject.serviceNameEn = cursor.getString(cursor.getColumnIndex(SERVICE_NAME_EN));
                    sObject.serviceNameAr = cursor.getString(cursor.getColumnIndex(SERVICE_NAME_AR));
                    sObject.serviceCode = cursor.getString(cursor.getColumnIndex(SERVICE_CODE));
                    mServicelist.add(sObject);

                } while (cursor.moveToNext());

            }
            Log.v("getAllServices", "Success retreiving data");
        }
        cursor.close();
        return mServicelist;
    }

    @Override
    public boolean clearTable() {

        try {
            SQLiteDatabase database = sqLiteOpenHelper.getWritableDatabase();
            // Removes every user's rows. With AUTOINCREMENT, SQLite keeps the last id in
            // sqlite_sequence, so new rows continue numbering after the deleted ones.
            database.execSQL("DELETE  FROM " + TABLE_NAME);
            database.close();
            Log.d(TAG," clearTable "+TABLE_NAME+ "successfully");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG," couldn't " + "clearTable "+TABLE_NAME);
            return false;
        }
    }
}
