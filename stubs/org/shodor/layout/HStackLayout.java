/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Children side by side at their preferred widths. A child's word "West" (or none) packs it from
 * the left, "East" from the right, and "Center" centres it in the room between. The layout's own
 * word places each child up and down: "Center" in the middle, "Fill" the full height, any other
 * word at the top.
 */
public class HStackLayout extends StackLayout {
    public HStackLayout(String where) {
	super(where);
    }

    public Dimension preferredLayoutSize(Container parent) {
	Dimension d = new Dimension(0, 0);
	for (Component c : parent.getComponents()) {
	    Dimension p = c.getPreferredSize();
	    d.width += p.width + GAP;
	    d.height = Math.max(d.height, p.height);
	}
	Insets in = parent.getInsets();
	d.width += in.left + in.right - (d.width > 0 ? GAP : 0);
	d.height += in.top + in.bottom;
	return d;
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	int height = parent.getSize().height - in.top - in.bottom;
	int west = in.left, east = parent.getSize().width - in.right, centre = -GAP;
	for (Component c : parent.getComponents())
	    if (word(c).equals("Center"))
		centre += c.getPreferredSize().width + GAP;
	for (Component c : parent.getComponents()) {
	    String word = word(c);
	    if (word.equals("East")) {
		east -= c.getPreferredSize().width;
		place(c, east, in.top, height);
		east -= GAP;
	    }
	    else if (!word.equals("Center"))
		west = place(c, west, in.top, height) + GAP;
	}
	int x = west + Math.max(0, (east - west - centre) / 2);
	for (Component c : parent.getComponents())
	    if (word(c).equals("Center"))
		x = place(c, x, in.top, height) + GAP;
    }

    /**
     * Sets c at x with its preferred width, placed up and down by the layout's word; returns its
     * right edge.
     */
    int place(Component c, int x, int top, int height) {
	Dimension p = c.getPreferredSize();
	if (where.equals("Fill"))
	    c.setBounds(x, top, p.width, height);
	else if (where.equals("Center"))
	    c.setBounds(x, top + (height - p.height) / 2, p.width, p.height);
	else
	    c.setBounds(x, top, p.width, p.height);
	return x + p.width;
    }
}
