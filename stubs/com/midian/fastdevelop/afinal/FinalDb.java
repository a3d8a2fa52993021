// Stand-in for afinal's FinalDb (com.midian.fastdevelop.afinal.FinalDb): keeps entity objects in an
// SQLite database. Table = the class name with '.' as '_', one column per instance field (int or String, as the
// app's entities have); a field named "id" of type int is the autoincrement key (filled in by save). Values always
// go in as parameters.
package com.midian.fastdevelop.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
    private static final String TAG = "FinalDb";
    private final SQLiteDatabase db;
    private final boolean debug;

    private FinalDb(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    public static FinalDb create(Context context, String dbName, boolean isDebug) {
        return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null), isDebug);
    }

    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        List<Field> fields = fields(clazz);
        StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
        List<Object> values = new ArrayList<>();
        Field key = null;
        try {
            for (Field f : fields) {
                if (isAutoKey(f)) {
                    key = f;
                    if (((Number) f.get(entity)).longValue() == 0) continue;
                }
                if (values.size() > 0) {
                    cols.append(',');
                    marks.append(',');
                }
                cols.append(f.getName());
                marks.append('?');
                values.add(f.get(entity));
            }
            String sql = "INSERT INTO " + table(clazz) + " (" + cols + ") VALUES (" + marks + ")";
            log(sql + " " + values);
            SQLiteStatement st = db.compileStatement(sql);
            for (int i = 0; i < values.size(); i++) {
                DatabaseUtils.bindObjectToProgram(st, i + 1, values.get(i));
            }
            long rowId = st.executeInsert();
            st.close();
            if (key != null) {
                // Writes the row id back into the entity; afinal's save does not, only its
                // saveBindId does.
                key.set(entity, (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        String sql = "SELECT * FROM " + table(clazz);
        log(sql);
        List<T> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql, null);
        try {
            while (c.moveToNext()) {
                T item = clazz.newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    f.set(item, f.getType() == int.class ? (Object) c.getInt(i) : c.getString(i));
                }
                list.add(item);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    /** Creates the class's table on first use. */
    private String table(Class<?> clazz) {
        // Ignores any afinal @Table annotation; afinal uses its name before the class name.
        String name = clazz.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
        List<Field> fields = fields(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            // Non-int fields become TEXT read back by getString; afinal also converts long,
            // boolean, double and Date.
            sql.append(i > 0 ? ", " : "").append(f.getName()).append(isAutoKey(f) ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                    : f.getType() == int.class ? " INTEGER" : " TEXT");
        }
        db.execSQL(sql.append(')').toString());
        return name;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    private static boolean isAutoKey(Field f) {
        // Only an int field named "id" is the key; afinal also takes "_id" or its @Id annotation.
        return f.getName().equals("id") && f.getType() == int.class;
    }

    private void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
