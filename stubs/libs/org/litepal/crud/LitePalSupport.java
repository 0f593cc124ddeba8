// Replacement for LitePal's LitePalSupport, written for this project from its callers; not the
// library's code.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

/**
 * Base class of the stored models: one row of the model's table. save() inserts the row the first
 * time and updates that row afterwards; updateAll writes only the fields that hold a non-default
 * value (not null, 0 or false) to every row matching the where-clause.
 */
public class LitePalSupport {
    /** The row id, 0 while the object has not been saved or read. Transient: Gson and Serializable skip it. */
    transient long baseObjId;

    public boolean save() {
        String table = ModelMapping.tableName(getClass());
        ContentValues values = ModelMapping.toValues(this, false);
        if (baseObjId > 0) {
            LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = LitePal.getDatabase().insert(table, null, values);
        if (id == -1) return false;
        baseObjId = id;
        ModelMapping.setIdField(this, id);
        return true;
    }

    /** conditions[0] is the where-clause, the rest are its arguments. */
    public int updateAll(String... conditions) {
        ContentValues values = ModelMapping.toValues(this, true);
        if (values.size() == 0) return 0;
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = null;
        if (conditions != null && conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return LitePal.getDatabase().update(ModelMapping.tableName(getClass()), values, where, args);
    }
}
