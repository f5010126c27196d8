/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.gui11;

import java.awt.TextField;

/**
 * A text field that reads back as a number.
 */
public class NumInput extends TextField {
    /**
     * Whole numbers of 0 or more.
     */
    public static final int POSINTEGER = 1;

    int type;

    public NumInput(String text, int columns, int type) {
	super(text, columns);
	this.type = type;
    }

    /**
     * The trimmed text as an int; throws NumberFormatException when it is not a whole number or,
     * for POSINTEGER, is below 0.
     */
    public int getInt() throws NumberFormatException {
	int value = Integer.parseInt(getText().trim());
	if (type == POSINTEGER && value < 0)
	    throw new NumberFormatException("negative: " + value);
	return value;
    }
}
