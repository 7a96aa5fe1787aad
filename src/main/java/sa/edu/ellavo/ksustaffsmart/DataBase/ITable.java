/*
 * Contract for a table class: its name, creating it on a database, and emptying it.
 */
package sa.edu.ellavo.ksustaffsmart.DataBase;

import android.database.sqlite.SQLiteDatabase;

public interface ITable {

    public String getTableName();
    public void creatTable(SQLiteDatabase sqLiteDatabase);
    boolean clearTable();
}
