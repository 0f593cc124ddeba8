// Replacement for LitePal's static entry point, written for this project from its callers; not the
// library's code. One SQLite database per LitePalDB name, through android.database.sqlite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.ModelMapping;

import java.io.File;
import java.util.Arrays;

/**
 * initialize keeps the Context; use chooses the database the later calls go to; getDatabase opens
 * (or creates) it and makes a table for each registered model class, adding columns for new fields.
 * Where-clauses are SQL as the callers write them, with their values passed as parameters.
 */
public class LitePal {
    private static Context context;
    private static LitePalDB current;
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context ctx) {
        closeDatabase();
        context = ctx;
        current = null;
    }

    /** The same database kept open (e.g. a screen created again) only gains tables for new classes. */
    public static synchronized void use(LitePalDB litePalDB) {
        boolean same = current != null && database != null && database.isOpen()
                && current.dbName.equals(litePalDB.dbName) && current.version == litePalDB.version;
        current = litePalDB;
        if (same) createTables(database);
        else closeDatabase();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database != null && database.isOpen()) return database;
        if (context == null) throw new IllegalStateException("LitePal.initialize was not called");
        if (current == null) throw new IllegalStateException("LitePal.use was not called");
        String name = current.dbName.endsWith(".db") ? current.dbName : current.dbName + ".db";
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        createTables(db);
        if (db.getVersion() != current.version) db.setVersion(current.version);
        database = db;
        return db;
    }

    private static void createTables(SQLiteDatabase db) {
        for (String className : current.classNames) {
            try {
                ModelMapping.createOrUpgradeTable(db, Class.forName(className, true, LitePal.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("model class not found: " + className, e);
            }
        }
    }

    private static void closeDatabase() {
        if (database != null && database.isOpen()) database.close();
        database = null;
    }

    /** conditions[0] is the where-clause, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase().update(ModelMapping.tableName(modelClass), values, whereOf(conditions), argsOf(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(ModelMapping.tableName(modelClass), whereOf(conditions), argsOf(conditions));
    }

    static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] argsOf(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
