/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.gui11;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A fixed-size canvas showing one line of text, centred vertically and aligned as Label's
 * constants: 0 left, 1 centre, 2 right.
 */
public class TextCanvas extends Canvas {
    String text;
    int width, height, align;

    public TextCanvas(String text, int width, int height, int align) {
	this.text = text;
	this.width = width;
	this.height = height;
	this.align = align;
    }

    public void setText(String text) {
	this.text = text;
	repaint();
    }

    public Dimension getPreferredSize() {
	return new Dimension(width, height);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public void paint(Graphics g) {
	FontMetrics fm = g.getFontMetrics();
	int room = getSize().width - fm.stringWidth(text);
	int y = (getSize().height + fm.getAscent() - fm.getDescent()) / 2;
	g.drawString(text, align * room / 2, y);
    }
}
