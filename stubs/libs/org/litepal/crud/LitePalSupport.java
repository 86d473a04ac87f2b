/*
 * Stand-in for LitePal 3 (org.litepal.crud.LitePalSupport): the base class of persisted models.
 * Written for this app from its call sites; not the library's code.
 */
package org.litepal.crud;

/**
 * A model whose simple fields are stored as one row of the table named after its class.
 */
public class LitePalSupport {

    /**
     * Row id of this object: 0 until it is saved or loaded. Transient, so Gson and Java
     * serialization of the models ignore it.
     */
    transient long baseObjId;

    /**
     * Inserts this object as a new row, or, once it has a row, writes its fields to that row.
     * Returns true when a row was written.
     */
    public boolean save() {
        return LitePalStore.save(this);
    }

    /**
     * Writes this object's fields to every row that matches conditions (a where clause with ?
     * placeholders, then its values), or to every row when none are given. Row ids are not
     * changed. Returns the number of rows updated.
     */
    public int updateAll(String... conditions) {
        return LitePalStore.updateAll(this, conditions);
    }
}
