/*
 * Holds one column's items in a vector, with a relative width weight and an alignment code.
 */
package hello;

import java.util.Vector;

public final class Column {
    public Vector items;
    public float widthWeight;
    public int align;

    public Column(float widthWeight, int align) {
        this.items = new Vector();
        this.widthWeight = 1.0F;
        this.widthWeight = widthWeight;
        this.align = align;
    }
}
