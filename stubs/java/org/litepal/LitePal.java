// Stand-in for LitePal's LitePal entry class (the library is not served): the calls the app's
// local store makes, over org.litepal.crud.EntityStore.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.EntityStore;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * Opens the store and finds or deletes stored entities.
 */
public class LitePal {

    public static void initialize(Context context) {
        EntityStore.initialize(context);
    }

    public static SQLiteDatabase getDatabase() {
        return EntityStore.getDatabase();
    }

    public static <T> List<T> findAll(Class<T> type) {
        return EntityStore.findAll(type);
    }

    /**
     * Starts a query; {@code conditions[0]} is a list of {@code field = ?} joined by {@code and},
     * the rest are the values, e.g. {@code where("orderUuid = ?", uuid)}.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Deletes the objects matching the conditions (all when there are none); returns how many. */
    public static int deleteAll(Class<? extends LitePalSupport> type, String... conditions) {
        int rows = 0;
        for (LitePalSupport entity : new FluentQuery(conditions).find(type)) {
            rows += entity.delete();
        }
        return rows;
    }
}
