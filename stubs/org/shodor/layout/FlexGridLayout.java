/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A grid of rows x cols cells filled row by row: each column as wide as its widest child, each row
 * as tall as its tallest, and each child centred in its cell.
 */
public class FlexGridLayout implements LayoutManager {
    static final int GAP = 4;

    int rows, cols;

    public FlexGridLayout(int rows, int cols) {
	this.rows = rows;
	this.cols = cols;
    }

    public void addLayoutComponent(String word, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Widths of the columns then heights of the rows.
     */
    int[] cells(Container parent) {
	int sizes[] = new int[cols + rows];
	Component children[] = parent.getComponents();
	for (int i = 0; i < children.length && i < rows * cols; i++) {
	    Dimension p = children[i].getPreferredSize();
	    sizes[i % cols] = Math.max(sizes[i % cols], p.width);
	    sizes[cols + i / cols] = Math.max(sizes[cols + i / cols], p.height);
	}
	return sizes;
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public Dimension preferredLayoutSize(Container parent) {
	int sizes[] = cells(parent);
	Insets in = parent.getInsets();
	Dimension d = new Dimension(in.left + in.right + (cols - 1) * GAP,
				    in.top + in.bottom + (rows - 1) * GAP);
	for (int i = 0; i < cols; i++)
	    d.width += sizes[i];
	for (int i = 0; i < rows; i++)
	    d.height += sizes[cols + i];
	return d;
    }

    public void layoutContainer(Container parent) {
	int sizes[] = cells(parent);
	Insets in = parent.getInsets();
	Component children[] = parent.getComponents();
	int y = in.top;
	for (int r = 0, i = 0; r < rows; r++) {
	    int x = in.left;
	    for (int c = 0; c < cols && i < children.length; c++, i++) {
		Dimension p = children[i].getPreferredSize();
		children[i].setBounds(x + (sizes[c] - p.width) / 2,
				      y + (sizes[cols + r] - p.height) / 2, p.width, p.height);
		x += sizes[c] + GAP;
	    }
	    y += sizes[cols + r] + GAP;
	}
    }
}
