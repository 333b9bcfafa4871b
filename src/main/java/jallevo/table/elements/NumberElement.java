/*
 * Wraps a Number as a table element, together with the DecimalFormat used to show and edit it;
 * that format is "0.00" unless one is given.
 */
package jallevo.table.elements;

import java.text.DecimalFormat;

public class NumberElement extends TableElement {
    private DecimalFormat df = new DecimalFormat("0.00");

    public NumberElement(Number data) {
        value = data;
    }

    public NumberElement(Number data, DecimalFormat df) {
        value = data;
        this.df = df;
    }

    public DecimalFormat getDecimalFormat() {
        return df;
    }

    public NumberElement(Number data, boolean editable) {
        this(data);
        this.editable = editable;
    }
}
