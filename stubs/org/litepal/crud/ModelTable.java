// Stand-in for LitePal (org.litepal, not served by any registry): maps a model class to its table.
// The table is named after the class's simple name, has an "id" INTEGER PRIMARY KEY AUTOINCREMENT,
// and one column per non-static field of a basic type (numbers, boolean, char, String, Date,
// byte[]), found by reflection up the class chain. A field named id/_id of type int or long holds
// the row id. Fields of other types (other models, lists) are not stored, and @Column(ignore=true)
// keeps a field out. A table is created on first use and widened when the class gained fields.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ModelTable {
    private static final Map<Class<?>, Mapping> MAPPINGS = new HashMap<Class<?>, Mapping>();
    /** Tables already checked in the database now open. */
    private static final Set<String> ENSURED = Collections.synchronizedSet(new HashSet<String>());

    private ModelTable() {
    }

    /** Called when LitePal opens another database. */
    public static void reset() {
        ENSURED.clear();
    }

    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /** The values that follow the WHERE text in a LitePal conditions array, or null. */
    public static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /** Creates or widens the class's table in db if not done yet; returns the table name. */
    public static synchronized String ensure(SQLiteDatabase db, Class<?> modelClass) {
        Mapping mapping = mapping(modelClass);
        String key = mapping.table.toLowerCase(Locale.US);
        if (ENSURED.contains(key)) {
            return mapping.table;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mapping.table))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (ColumnField column : mapping.columns) {
            sql.append(", ").append(quote(column.name)).append(' ').append(column.sqlType);
            if (!column.nullable) {
                sql.append(" NOT NULL");
            }
            if (column.unique) {
                sql.append(" UNIQUE");
            }
            if (column.defaultValue != null) {
                sql.append(" DEFAULT ").append(DatabaseUtils.sqlEscapeString(column.defaultValue));
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(mapping.table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        for (ColumnField column : mapping.columns) {
            if (existing.contains(column.name.toLowerCase(Locale.US))) {
                continue;
            }
            StringBuilder alter = new StringBuilder("ALTER TABLE ").append(quote(mapping.table))
                    .append(" ADD COLUMN ").append(quote(column.name)).append(' ').append(column.sqlType);
            if (column.defaultValue != null) {
                if (!column.nullable) {
                    alter.append(" NOT NULL");
                }
                alter.append(" DEFAULT ").append(DatabaseUtils.sqlEscapeString(column.defaultValue));
            }
            db.execSQL(alter.toString());
            if (column.unique) {
                try {
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS "
                            + quote("unique_" + mapping.table + "_" + column.name)
                            + " ON " + quote(mapping.table) + " (" + quote(column.name) + ")");
                } catch (Exception e) {
                    Log.e("LitePal", "unique index on " + mapping.table + "." + column.name + ": " + e.getMessage());
                }
            }
        }
        ENSURED.add(key);
        return mapping.table;
    }

    /**
     * The model's column values. For an update, null fields are written as NULL; for an insert
     * they are left out, so the column default applies.
     */
    public static ContentValues values(Object model, boolean forUpdate) {
        Mapping mapping = mapping(model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (ColumnField column : mapping.columns) {
                Object value = column.field.get(model);
                if (value == null) {
                    if (forUpdate) {
                        values.putNull(quote(column.name));
                    }
                    continue;
                }
                put(values, quote(column.name), value); // quoted: fields like "to"/"from" are SQL keywords
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(name, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Float) {
            values.put(name, (Float) value);
        } else if (value instanceof Double) {
            values.put(name, (Double) value);
        } else if (value instanceof Date) {
            values.put(name, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else {
            values.put(name, value.toString());
        }
    }

    /** Builds a model from the cursor's current row. */
    public static <T> T read(Cursor cursor, Class<T> modelClass) {
        Mapping mapping = mapping(modelClass);
        Map<String, Integer> indexes = new HashMap<String, Integer>();
        String[] names = cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            indexes.put(names[i].toLowerCase(Locale.US), i);
        }
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (ColumnField column : mapping.columns) {
                Integer index = indexes.get(column.name.toLowerCase(Locale.US));
                if (index == null) {
                    continue;
                }
                if (cursor.isNull(index)) {
                    if (!column.field.getType().isPrimitive()) {
                        column.field.set(model, null);
                    }
                    continue;
                }
                column.field.set(model, readValue(cursor, index, column.field.getType()));
            }
            Integer idIndex = indexes.get("id");
            if (idIndex != null && !cursor.isNull(idIndex)) {
                assignId(model, cursor.getLong(idIndex));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName() + " from a row", e);
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            return text == null || text.isEmpty() ? Character.valueOf('\0') : Character.valueOf(text.charAt(0));
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    /** Records the row id on the model (and in its id field, if it has one). */
    public static void assignId(Object model, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        Field idField = mapping(model.getClass()).idField;
        if (idField != null) {
            try {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(model, (int) id);
                } else {
                    idField.set(model, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The model no longer has a row. */
    public static void forgetRow(LitePalSupport model) {
        model.baseObjId = 0;
    }

    private static synchronized Mapping mapping(Class<?> modelClass) {
        Mapping mapping = MAPPINGS.get(modelClass);
        if (mapping == null) {
            mapping = new Mapping(modelClass);
            MAPPINGS.put(modelClass, mapping);
        }
        return mapping;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static final class ColumnField {
        final Field field;
        final String name;
        final String sqlType;
        final boolean nullable;
        final boolean unique;
        final String defaultValue;

        ColumnField(Field field, String sqlType, Column annotation) {
            this.field = field;
            this.name = field.getName();
            this.sqlType = sqlType;
            this.nullable = annotation == null || annotation.nullable();
            this.unique = annotation != null && annotation.unique();
            this.defaultValue = annotation == null || annotation.defaultValue().isEmpty() ? null : annotation.defaultValue();
        }
    }

    private static final class Mapping {
        final String table;
        final List<ColumnField> columns = new ArrayList<ColumnField>();
        Field idField;

        Mapping(Class<?> modelClass) {
            table = modelClass.getSimpleName();
            Set<String> seen = new HashSet<String>();
            seen.add("id");
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    String lower = field.getName().toLowerCase(Locale.US);
                    Class<?> type = field.getType();
                    if (lower.equals("id") || lower.equals("_id")) {
                        if (idField == null && (type == int.class || type == Integer.class
                                || type == long.class || type == Long.class)) {
                            field.setAccessible(true);
                            idField = field;
                        }
                        continue;
                    }
                    Column annotation = field.getAnnotation(Column.class);
                    if (annotation != null && annotation.ignore()) {
                        continue;
                    }
                    String sqlType = sqlType(type);
                    if (sqlType == null || !seen.add(lower)) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.add(new ColumnField(field, sqlType, annotation));
                }
            }
        }
    }
}
