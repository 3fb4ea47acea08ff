// Stand-in for LitePal (org.litepal, not served by any registry): names one database file, so
// LitePal.use() can switch the app between databases (the app keeps one per signed-in user).
package org.litepal;

public class LitePalDB {
    /** Database the app works on until use() picks another one. */
    static final String DEFAULT_NAME = "litepal";
    static final int DEFAULT_VERSION = 1;

    private final String dbName;
    private final int version;

    public LitePalDB(String dbName, int version) {
        this.dbName = dbName;
        this.version = version;
    }

    /** A database with the default settings under another name. */
    public static LitePalDB fromDefault(String dbName) {
        return new LitePalDB(dbName, DEFAULT_VERSION);
    }

    public String getDbName() {
        return dbName;
    }

    public int getVersion() {
        return version;
    }
}
