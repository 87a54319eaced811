// Stand-in for LitePal's storage engine (the library is not served): one SQLite table per entity
// class with columns id and data (the entity as fastjson JSON). Values go in as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The database behind {@link LitePalSupport} and {@code org.litepal.LitePal}.
 */
public final class EntityStore {

    private static SQLiteOpenHelper helper;

    private EntityStore() {
    }

    public static void initialize(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return helper.getWritableDatabase();
    }

    /** The class's table, created on first use. */
    private static String table(Class<?> type) {
        String name = type.getSimpleName();
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + name
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        return name;
    }

    static long insert(LitePalSupport entity) {
        ContentValues values = new ContentValues();
        values.put("data", JSON.toJSONString(entity));
        return getDatabase().insert(table(entity.getClass()), null, values);
    }

    static int update(LitePalSupport entity) {
        ContentValues values = new ContentValues();
        values.put("data", JSON.toJSONString(entity));
        return getDatabase().update(table(entity.getClass()), values, "id = ?",
                new String[]{String.valueOf(entity.baseObjId)});
    }

    public static int delete(Class<?> type, long id) {
        return getDatabase().delete(table(type), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Every stored object of the class, in the order they were stored. */
    public static <T> List<T> findAll(Class<T> type) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(table(type), new String[]{"id", "data"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T entity = JSON.parseObject(cursor.getString(1), type);
                ((LitePalSupport) entity).baseObjId = cursor.getLong(0);
                list.add(entity);
            }
        }
        return list;
    }
}
