// Stand-in for LitePal (org.litepal, not served by any registry): the static entry points the app
// calls, over Android's own SQLite. Tables are laid out from the model classes' fields (see
// org.litepal.crud.ModelTable) and created or widened on first use, so no litepal.xml is needed.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelTable;
import org.litepal.crud.async.SaveExecutor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class LitePal {
    private static Context context;
    private static LitePalDB current;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context ctx) {
        synchronized (LitePal.class) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** Switches to the given database; the next access opens it (creating it if new). */
    public static void use(LitePalDB litePalDB) {
        synchronized (LitePal.class) {
            if (current != null && litePalDB != null && current.getDbName().equals(litePalDB.getDbName())
                    && current.getVersion() == litePalDB.getVersion()) {
                return;
            }
            closeHelper();
            current = litePalDB;
        }
    }

    public static SQLiteDatabase getDatabase() {
        synchronized (LitePal.class) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            if (helper == null) {
                LitePalDB db = current != null ? current : new LitePalDB(LitePalDB.DEFAULT_NAME, LitePalDB.DEFAULT_VERSION);
                current = db;
                String name = db.getDbName().endsWith(".db") ? db.getDbName() : db.getDbName() + ".db";
                helper = new SQLiteOpenHelper(context, name, null, db.getVersion()) {
                    @Override
                    public void onCreate(SQLiteDatabase database) {
                        // Tables are created on first use of each model class.
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                        // Columns missing from a table are added on first use.
                    }
                };
                ModelTable.reset();
            }
            return helper.getWritableDatabase();
        }
    }

    private static void closeHelper() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        ModelTable.reset();
    }

    /** conditions[0] is the WHERE text with ? marks, the rest are its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        String table = ModelTable.ensure(db, modelClass);
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        return db.delete(table, where, ModelTable.args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = getDatabase();
        String table = ModelTable.ensure(db, modelClass);
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        return db.update(table, values, where, ModelTable.args(conditions));
    }

    /** Saves every model in one transaction: all are stored, or on a failure none are. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        List<T> fresh = new java.util.ArrayList<T>();
        boolean success = false;
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!model.isSaved()) {
                    fresh.add(model);
                }
                if (!model.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            success = true;
            return true;
        } finally {
            db.endTransaction();
            if (!success) {
                // Rolled back: the models inserted here have no row any more.
                for (T model : fresh) {
                    ModelTable.forgetRow(model);
                }
            }
        }
    }

    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveAll(collection);
            }
        });
    }
}
