/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;

/**
 * Children top to bottom in add order at their preferred heights. A child's word places it across:
 * "Left", "Center" or "Fill" (stretched). The layout's own word "Center" centres the column
 * vertically; any other word puts it at the top.
 */
public class StackLayout implements LayoutManager {
    static final int GAP = 4;

    String where;
    Hashtable<Component, String> words = new Hashtable<Component, String>();

    public StackLayout(String where) {
	this.where = where;
    }

    public void addLayoutComponent(String word, Component comp) {
	words.put(comp, word);
    }

    public void removeLayoutComponent(Component comp) {
	words.remove(comp);
    }

    String word(Component comp) {
	return words.containsKey(comp) ? words.get(comp) : "";
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public Dimension preferredLayoutSize(Container parent) {
	Dimension d = new Dimension(0, 0);
	for (Component c : parent.getComponents()) {
	    Dimension p = c.getPreferredSize();
	    d.width = Math.max(d.width, p.width);
	    d.height += p.height + GAP;
	}
	Insets in = parent.getInsets();
	d.width += in.left + in.right;
	d.height += in.top + in.bottom - (d.height > 0 ? GAP : 0);
	return d;
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	int width = parent.getSize().width - in.left - in.right;
	int y = in.top;
	if (where.equals("Center"))
	    y += Math.max(0, (parent.getSize().height - preferredLayoutSize(parent).height) / 2);
	for (Component c : parent.getComponents()) {
	    Dimension p = c.getPreferredSize();
	    String word = word(c);
	    if (word.equals("Fill"))
		c.setBounds(in.left, y, width, p.height);
	    else if (word.equals("Center"))
		c.setBounds(in.left + (width - p.width) / 2, y, p.width, p.height);
	    else
		c.setBounds(in.left, y, p.width, p.height);
	    y += p.height + GAP;
	}
    }
}
