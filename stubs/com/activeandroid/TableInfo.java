// Stand-in for ActiveAndroid's TableInfo: maps a model class to its table, columns and values.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.util.Log;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table name: @Table name or the class's simple name. Id column: @Table id or "Id", an INTEGER
 * PRIMARY KEY AUTOINCREMENT. Columns: every @Column field of the class and its superclasses, named
 * by @Column name or the field name. Booleans are stored as 1/0, dates as milliseconds, enums by
 * name and isJsonText fields as JSON text.
 */
public final class TableInfo {

    private static final ObjectMapper JSON_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final String mIdName;
    private final Map<Field, String> mColumnNames = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        mType = type;
        Table table = type.getAnnotation(Table.class);
        if (table != null) {
            mTableName = table.name();
            mIdName = table.id();
        } else {
            mTableName = type.getSimpleName();
            mIdName = Table.DEFAULT_ID_NAME;
        }

        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                field.setAccessible(true);
                String name = column.name().isEmpty() ? field.getName() : column.name();
                mColumnNames.put(field, name);
            }
        }
    }

    public Class<? extends Model> getType() {
        return mType;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getIdName() {
        return mIdName;
    }

    /**
     * Only the annotation's unique setting is written here; the library also writes NOT NULL and
     * foreign-key clauses.
     */
    String getCreateTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(quote(mTableName)).append(" (")
                .append(quote(mIdName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> entry : mColumnNames.entrySet()) {
            Column column = entry.getKey().getAnnotation(Column.class);
            sql.append(", ").append(quote(entry.getValue())).append(' ').append(sqlType(entry.getKey(), column));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        sql.append(")");
        return sql.toString();
    }

    /**
     * Inserts the model when it has no id yet (and returns the new id), otherwise updates its row.
     */
    Long save(Model model, Long id) {
        List<String> names = new ArrayList<>(mColumnNames.values());
        List<Object> values = new ArrayList<>();
        for (Field field : mColumnNames.keySet()) {
            values.add(toDatabaseValue(field, model));
        }

        StringBuilder sql = new StringBuilder();
        if (id == null) {
            sql.append("INSERT INTO ").append(quote(mTableName));
            if (names.isEmpty()) {
                sql.append(" DEFAULT VALUES");
            } else {
                sql.append(" (");
                for (int i = 0; i < names.size(); i++) {
                    sql.append(i == 0 ? "" : ", ").append(quote(names.get(i)));
                }
                sql.append(") VALUES (");
                for (int i = 0; i < names.size(); i++) {
                    sql.append(i == 0 ? "?" : ", ?");
                }
                sql.append(")");
            }
        } else {
            if (names.isEmpty()) {
                return id;
            }
            sql.append("UPDATE ").append(quote(mTableName)).append(" SET ");
            for (int i = 0; i < names.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(quote(names.get(i))).append(" = ?");
            }
            sql.append(" WHERE ").append(quote(mIdName)).append(" = ?");
            values.add(id);
        }

        SQLiteStatement statement = Cache.openDatabase().compileStatement(sql.toString());
        try {
            for (int i = 0; i < values.size(); i++) {
                bind(statement, i + 1, values.get(i));
            }
            if (id == null) {
                return statement.executeInsert();
            }
            statement.executeUpdateDelete();
            return id;
        } finally {
            statement.close();
        }
    }

    /**
     * Turns every row of the cursor into a model of this table.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> processCursor(Cursor cursor) {
        List<T> models = new ArrayList<>();
        try {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndex(mIdName);
            while (cursor.moveToNext()) {
                // Each row gives a new instance here; the library first looks the id up in its
                // entity cache and reuses a model already loaded.
                Model model = constructor.newInstance();
                model.assignId(cursor.getLong(idIndex));
                for (Map.Entry<Field, String> entry : mColumnNames.entrySet()) {
                    int index = cursor.getColumnIndex(entry.getValue());
                    if (index >= 0) {
                        entry.getKey().set(model, fromCursor(entry.getKey(), cursor, index));
                    }
                }
                models.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot load " + mType.getName() + " rows", e);
        }
        return models;
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    /**
     * Any other field type throws here, including a field of a Model type, which the library
     * stores as an INTEGER holding the related row's id.
     */
    private static String sqlType(Field field, Column column) {
        Class<?> type = field.getType();
        if (column.isJsonText() || type == String.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == boolean.class || type == Boolean.class
                || type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class
                || type == Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        throw new IllegalArgumentException("Unsupported column type " + type.getName() + " of "
                + field.getDeclaringClass().getName() + "." + field.getName());
    }

    private static Object toDatabaseValue(Field field, Model model) {
        Object value;
        try {
            value = field.get(model);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (value == null) {
            return null;
        }
        Column column = field.getAnnotation(Column.class);
        if (column.isJsonText()) {
            try {
                return JSON_MAPPER.writeValueAsString(value);
            } catch (Exception e) {
                Log.e("Cannot write " + field.getName() + " as JSON", e);
                return null;
            }
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromCursor(Field field, Cursor cursor, int index) {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                return null;
            }
            if (type == boolean.class) {
                return false;
            }
        }
        Column column = field.getAnnotation(Column.class);
        if (column.isJsonText()) {
            String text = cursor.getString(index);
            JavaType javaType;
            if (column.collection() != Void.class && column.element() != Void.class
                    && Collection.class.isAssignableFrom(column.collection())) {
                javaType = JSON_MAPPER.getTypeFactory().constructCollectionType(
                        (Class<? extends Collection>) column.collection(), column.element());
            } else {
                javaType = JSON_MAPPER.getTypeFactory().constructType(field.getGenericType());
            }
            try {
                return JSON_MAPPER.readValue(text, javaType);
            } catch (Exception e) {
                Log.e("Cannot read " + field.getName() + " from JSON", e);
                return null;
            }
        }
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, cursor.getString(index));
        }
        throw new IllegalArgumentException("Unsupported column type " + type.getName());
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Long) {
            statement.bindLong(index, (Long) value);
        } else if (value instanceof Double) {
            statement.bindDouble(index, (Double) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }
}
