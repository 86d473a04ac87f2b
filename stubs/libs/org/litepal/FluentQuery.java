/*
 * Stand-in for LitePal 3 (org.litepal): the query object returned by LitePal.where(...).
 * Written for this app from its call sites; not the library's code.
 */
package org.litepal;

import org.litepal.crud.LitePalStore;

import java.util.List;

/**
 * Holds the where conditions of one query and runs it against a model class.
 */
public class FluentQuery {

    String[] conditions;

    FluentQuery() {
    }

    /** Every matching row, in the order they were inserted. */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.find(modelClass, conditions, null);
    }

    /** The first matching row, or null when none matches. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalStore.find(modelClass, conditions, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
