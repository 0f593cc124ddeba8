// Replacement for LitePal's LitePalDB, written for this project from its callers; not the library's code.
package org.litepal;

import java.util.ArrayList;
import java.util.List;

/**
 * Names one database (a file "name.db" in the app's databases dir), its version and the model
 * classes that get a table in it.
 */
public class LitePalDB {
    final String dbName;
    final int version;
    final List<String> classNames = new ArrayList<>();

    public LitePalDB(String dbName, int version) {
        this.dbName = dbName;
        this.version = version;
    }

    public void addClassName(String className) {
        if (!classNames.contains(className)) classNames.add(className);
    }
}
