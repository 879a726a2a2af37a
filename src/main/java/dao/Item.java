/*
 * Plain holder of the one value column; a null value is stored as SQL NULL.
 */
package dao;

/** A row of the item table. */
public class Item {
    public String value;
}
