// Part of the LitePal replacement written for this project (not the library's code): maps a model
// class to its table by reflection.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A table per class (named after the class), an auto-increment "id" column, and a column per
 * non-static, non-transient field of a simple type (numbers, boolean, char, String, Date, byte[]),
 * named after the field. Other fields (lists, nested objects) are not stored. A field named id of
 * type int or long receives the row id.
 */
public final class ModelMapping {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private ModelMapping() {
    }

    public static String tableName(Class<?> modelClass) {
        return quote(modelClass.getSimpleName());
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    static boolean isIdField(Field f) {
        return f.getName().equalsIgnoreCase("id") && (f.getType() == int.class || f.getType() == long.class
                || f.getType() == Integer.class || f.getType() == Long.class);
    }

    /** The stored fields, the id field included. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> list = FIELDS.get(modelClass);
        if (list != null) return list;
        list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                if (f.getName().equalsIgnoreCase("id") && !isIdField(f)) continue;
                if (!seen.add(f.getName().toLowerCase(Locale.ROOT))) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        FIELDS.put(modelClass, list);
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    /** Creates the class's table, or adds the columns of fields that the existing table lacks. */
    public static void createOrUpgradeTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass)) {
            if (!isIdField(f)) sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> columns = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) columns.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
        }
        // Columns are only added here, and on every open whatever the database version; LitePal
        // itself applies model changes only when the version is raised, and then also drops the
        // columns of removed fields and changes column types, which this stub never does.
        for (Field f : fields(modelClass)) {
            if (!columns.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
            }
        }
    }

    /** The object's column values (without id); with onlySet, only those differing from null, 0 and false. */
    static ContentValues toValues(Object model, boolean onlySet) {
        ContentValues values = new ContentValues();
        for (Field f : fields(model.getClass())) {
            if (isIdField(f)) continue;
            Object v;
            try {
                v = f.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (onlySet && isDefault(v)) continue;
            String key = quote(f.getName());
            if (v == null) values.putNull(key);
            else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
            else if (v instanceof Date) values.put(key, ((Date) v).getTime());
            else if (v instanceof Character) values.put(key, v.toString());
            else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) values.put(key, ((Number) v).longValue());
            else if (v instanceof Number) values.put(key, ((Number) v).doubleValue());
            else if (v instanceof byte[]) values.put(key, (byte[]) v);
            else values.put(key, v.toString());
        }
        return values;
    }

    private static boolean isDefault(Object v) {
        if (v == null) return true;
        if (v instanceof Boolean) return !(Boolean) v;
        if (v instanceof Character) return (Character) v == 0;
        if (v instanceof Number) return ((Number) v).doubleValue() == 0;
        return false;
    }

    static void setIdField(Object model, long id) {
        for (Field f : fields(model.getClass())) {
            if (!isIdField(f)) continue;
            try {
                if (f.getType() == int.class || f.getType() == Integer.class) f.set(model, (int) id);
                else f.set(model, id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A new instance of the class filled from the cursor's current row. */
    public static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field f : fields(modelClass)) {
                int i = cursor.getColumnIndex(isIdField(f) ? "id" : f.getName());
                if (i < 0 || cursor.isNull(i)) continue;
                Class<?> t = f.getType();
                Object v;
                if (t == int.class || t == Integer.class) v = cursor.getInt(i);
                else if (t == long.class || t == Long.class) v = cursor.getLong(i);
                else if (t == short.class || t == Short.class) v = cursor.getShort(i);
                else if (t == byte.class || t == Byte.class) v = (byte) cursor.getInt(i);
                else if (t == boolean.class || t == Boolean.class) v = cursor.getInt(i) != 0;
                else if (t == float.class || t == Float.class) v = cursor.getFloat(i);
                else if (t == double.class || t == Double.class) v = cursor.getDouble(i);
                else if (t == Date.class) v = new Date(cursor.getLong(i));
                else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    if (s.isEmpty()) continue;
                    v = s.charAt(0);
                } else if (t == byte[].class) v = cursor.getBlob(i);
                else v = cursor.getString(i);
                f.set(model, v);
            }
            int idIndex = cursor.getColumnIndex("id");
            if (model instanceof LitePalSupport && idIndex >= 0) ((LitePalSupport) model).baseObjId = cursor.getLong(idIndex);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
    }
}
