/*
 * Stand-in for LitePal 3 (org.litepal): the storage behind LitePal and LitePalSupport, over
 * Android's SQLite. Written for this app from its call sites; not the library's code.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table per model class, named after the class. Its columns are the class's non-static,
 * non-transient fields of type String, int, long, double, float, boolean or their boxes (declared
 * in the class or its superclasses below LitePalSupport), plus "id", the INTEGER primary key. A
 * model field named id or _id of type int or long mirrors that key. Booleans are stored as 0/1.
 * Tables, and columns added to a class later, are created when the database is first opened (for
 * the classes listed in assets/litepal.xml) or when a class is first used.
 */
public final class LitePalStore {

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> columns = new HashMap<>();
    private static final Map<Class<?>, Field> idFields = new HashMap<>();

    private LitePalStore() {
    }

    public static synchronized void initialize(Context appContext) {
        if (appContext != context && database != null) {
            // Another application instance (as in each Robolectric test) opens its own database.
            database.close();
            database = null;
            tables.clear();
        }
        context = appContext;
    }

    // ---------------------------------------------------------------- operations

    static synchronized boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = table(modelClass);
        ContentValues values = toValues(model);
        if (model.baseObjId > 0) {
            int rows = db.update(tableName(modelClass), values, "id = ?",
                    new String[]{String.valueOf(model.baseObjId)});
            if (rows > 0) {
                return true;
            }
            // The row was deleted meanwhile: store the object again as a new row.
        }
        long id = db.insert(tableName(modelClass), null, values);
        if (id == -1) {
            return false;
        }
        setId(model, id);
        return true;
    }

    static synchronized int updateAll(LitePalSupport model, String[] conditions) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = table(modelClass);
        // Every persisted column is written here, including fields left at 0, false or null, so
        // rows that match get those values. LitePal's updateAll leaves fields at their default
        // values untouched unless setToDefault names them.
        return db.update(tableName(modelClass), toValues(model), where(conditions), whereArgs(conditions));
    }

    public static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, String limit) {
        SQLiteDatabase db = table(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, where(conditions), whereArgs(conditions),
                null, null, "id", limit);
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static synchronized int delete(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = table(modelClass);
        return db.delete(tableName(modelClass), where(conditions), whereArgs(conditions));
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    // ---------------------------------------------------------------- database and schema

    /** The open database, with the table of modelClass in place. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = database();
        ensureTable(db, modelClass);
        return db;
    }

    private static SQLiteDatabase database() {
        if (database != null) {
            return database;
        }
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        String dbName = null;
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(parser.getName())) {
                        mappings.add(parser.getAttributeValue(null, "class").trim());
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (dbName == null || dbName.trim().isEmpty()) {
            throw new IllegalStateException("assets/litepal.xml names no dbname");
        }
        dbName = dbName.trim();
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made by ensureTable.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // New tables and columns are added by ensureTable; existing rows are kept.
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String name : mappings) {
            try {
                ensureTable(db, Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps an unknown class " + name, e);
            }
        }
        database = db;
        return db;
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        if (tables.contains(modelClass)) {
            return;
        }
        String table = tableName(modelClass);
        List<Field> fields = columns(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        // Columns of fields added to the class after the table was made.
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        // This loop only adds columns for fields new to the class. A field removed from the class
        // keeps its column, and a field whose type changed keeps its old column type. LitePal
        // drops or rebuilds such columns when the version in litepal.xml is raised.
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " "
                        + columnType(field.getType()));
            }
        }
        tables.add(modelClass);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /**
     * Only String, int, long, double, float and boolean (and their boxes) become columns in this
     * stub, so fields of type short, byte, char or java.util.Date are silently skipped; LitePal
     * stores those types as columns too.
     */
    private static boolean isSimpleType(Class<?> type) {
        return type == String.class
                || type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == double.class || type == Double.class
                || type == float.class || type == Float.class
                || type == boolean.class || type == Boolean.class;
    }

    private static boolean isIdName(String name) {
        return "id".equalsIgnoreCase(name) || "_id".equalsIgnoreCase(name);
    }

    /** The persisted fields of modelClass, the id field excluded. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = columns.get(modelClass);
        if (fields != null) {
            return fields;
        }
        fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        Field idField = null;
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || !isSimpleType(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                if (isIdName(field.getName())) {
                    Class<?> type = field.getType();
                    if (idField == null && (type == int.class || type == Integer.class
                            || type == long.class || type == Long.class)) {
                        idField = field;
                    }
                    continue;
                }
                if (names.add(field.getName().toLowerCase())) {
                    fields.add(field);
                }
            }
        }
        columns.put(modelClass, fields);
        idFields.put(modelClass, idField);
        return fields;
    }

    // ---------------------------------------------------------------- mapping

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                String name = field.getName();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                }
            }
            setId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modelClass.getName(), e);
        }
    }

    private static void setId(LitePalSupport model, long id) {
        model.baseObjId = id;
        columns(model.getClass());
        Field idField = idFields.get(model.getClass());
        if (idField == null) {
            return;
        }
        try {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(model, (int) id);
            } else {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
