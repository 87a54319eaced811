// Stand-in for LitePal's Connector (the library is not served).
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.EntityStore;

/**
 * Opens the LitePal database (created on first use).
 */
public class Connector {

    public static SQLiteDatabase getDatabase() {
        return EntityStore.getDatabase();
    }
}
