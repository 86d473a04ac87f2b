/*
 * Stand-in for LitePal 3 (org.litepal): the static facade this app calls, over Android's SQLite.
 * Written for this app from its call sites; not the library's code.
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalStore;

import java.util.List;

/**
 * Entry point: initialize once from the Application, then query and delete by model class. The
 * database and the model list come from assets/litepal.xml.
 */
public class LitePal {

    private LitePal() {
    }

    /**
     * Keeps the context. The database is opened, and the tables of the mapped classes created, on
     * first use.
     */
    public static void initialize(Context context) {
        LitePalStore.initialize(context);
    }

    /**
     * Starts a query. conditions[0] is an SQL where clause with ? placeholders, the rest are the
     * values for them.
     */
    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    /** All rows of the model's table, in the order they were inserted. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalStore.find(modelClass, null, null);
    }

    /**
     * Deletes the rows that match conditions (a where clause with ? placeholders, then its
     * values), or every row when none are given. Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.delete(modelClass, conditions);
    }
}
