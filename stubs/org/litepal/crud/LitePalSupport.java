// Stand-in for LitePal (org.litepal, not served by any registry): base class of the models the app
// stores. Each instance remembers the id of its row once saved or loaded.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LitePalSupport {
    /** Row id in this model's table; 0 while not stored. */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts this model, or rewrites its row if it is already stored. Returns false when the
     * database refuses the row (for example a UNIQUE column clash).
     */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = ModelTable.ensure(db, getClass());
            if (isSaved()) {
                ContentValues values = ModelTable.values(this, true);
                int rows = db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
                if (rows > 0) {
                    return true;
                }
            }
            long id = db.insertOrThrow(table, null, ModelTable.values(this, false));
            ModelTable.assignId(this, id);
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Updates every stored row matching the conditions with this model's values; saves this model
     * as a new row when none matches. No conditions at all means a plain save().
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = ModelTable.ensure(db, getClass());
            List<Long> ids = new ArrayList<Long>();
            String where = conditions[0];
            Cursor cursor = db.query(table, new String[]{"id"}, where, ModelTable.args(conditions), null, null, null);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
            if (ids.isEmpty()) {
                baseObjId = 0;
                return save();
            }
            ContentValues values = ModelTable.values(this, true);
            db.beginTransaction();
            try {
                for (Long id : ids) {
                    db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            ModelTable.assignId(this, ids.get(ids.size() - 1));
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "saveOrUpdate failed: " + e.getMessage());
            return false;
        }
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveOrUpdate(conditions);
            }
        });
    }

    /** Deletes this model's row; returns the number of rows deleted (0 when never stored). */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ModelTable.ensure(db, getClass());
        int rows = db.delete(table, "id = ?", new String[]{String.valueOf(baseObjId)});
        ModelTable.forgetRow(this);
        return rows;
    }
}
