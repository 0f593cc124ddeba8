// Replacement for LitePal's query builder, written for this project from its callers; not the library's code.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.ModelMapping;

import java.util.ArrayList;
import java.util.List;

/** LitePal.where(...).order(...).find(Class) / findFirst(Class). */
public class FluentQuery {
    private final String[] conditions;
    private String orderBy;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /** The first row, or null when none matches. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        // The where-clause goes in as written (it may end with a "group by"), like SQLiteDatabase.query.
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(ModelMapping.tableName(modelClass));
        String where = LitePal.whereOf(conditions);
        if (where != null && !where.trim().isEmpty()) sql.append(" WHERE ").append(where);
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().rawQuery(sql.toString(), LitePal.argsOf(conditions))) {
            while (cursor.moveToNext()) result.add(ModelMapping.fromCursor(modelClass, cursor));
        }
        return result;
    }
}
