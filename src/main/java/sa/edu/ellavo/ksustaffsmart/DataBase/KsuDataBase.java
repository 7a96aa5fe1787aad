/*
 * Opens the app's SQLite database at version 1. On first creation it builds the service table
 * through a UserServiceTable bound to this helper.
 */
package sa.edu.ellavo.ksustaffsmart.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KsuDataBase extends SQLiteOpenHelper {

    private static final String DB_NAME = "KsuDataBase";
    private static final int DB_VERSION = 1;

    Context mContext;

    public KsuDataBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        UserServiceTable userServiceTable = new UserServiceTable(this);
        userServiceTable.creatTable(sqLiteDatabase);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns creation, and because it uses IF NOT EXISTS an existing service table keeps its
        // rows.
        onCreate(db);
    }

    public void clearMyProfile(){

    }
}
