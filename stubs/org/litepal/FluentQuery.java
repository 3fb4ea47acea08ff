// Stand-in for LitePal (org.litepal, not served by any registry): a query built step by step
// (where / order / limit / offset) and run against the table of the class given to find().
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.ModelTable;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;
    private Integer limit;
    private Integer offset;

    /** conditions[0] is the WHERE text with ? marks, the rest are its values. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** SQL ORDER BY text, e.g. "timestamp desc". */
    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, limit);
    }

    /** The first matching row (after order and offset), or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, Integer rowLimit) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ModelTable.ensure(db, modelClass);
        List<String> args = new ArrayList<String>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(ModelTable.quote(table));
        if (conditions != null && conditions.length > 0 && conditions[0] != null && conditions[0].trim().length() > 0) {
            sql.append(" WHERE ").append(conditions[0]);
            for (int i = 1; i < conditions.length; i++) {
                args.add(conditions[i]);
            }
        }
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (rowLimit != null || offset != null) {
            sql.append(" LIMIT ? OFFSET ?");
            args.add(String.valueOf(rowLimit != null ? rowLimit : -1));
            args.add(String.valueOf(offset != null ? offset : 0));
        }
        Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            List<T> result = new ArrayList<T>();
            while (cursor.moveToNext()) {
                result.add(ModelTable.read(cursor, modelClass));
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
