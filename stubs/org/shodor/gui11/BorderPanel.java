/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.gui11;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel with a thin rectangle round its contents and its title in the rectangle's top edge.
 */
public class BorderPanel extends Panel {
    String title;
    int pad;

    public BorderPanel(String title, int pad) {
	this.title = title;
	this.pad = pad;
    }

    /**
     * Keeps the children inside the border, with pad pixels more.
     */
    public Insets getInsets() {
	return new Insets(20 + pad, 6 + pad, 6 + pad, 6 + pad);
    }

    public void paint(Graphics g) {
	FontMetrics fm = g.getFontMetrics();
	int line = fm.getAscent() / 2 + 2;
	g.drawRect(2, line, getSize().width - 5, getSize().height - line - 3);
	g.clearRect(8, 0, fm.stringWidth(title) + 6, fm.getHeight());
	g.drawString(title, 11, fm.getAscent());
	super.paint(g);
    }
}
