/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.gui11;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * A canvas that subclasses draw off-screen through buf; paint shows what they drew.
 */
public class ShodorCanvas extends Canvas {
    protected Graphics buf;
    Image image;
    int vertical, horizontal;

    public ShodorCanvas(int vertical, int horizontal) {
	this.vertical = vertical;
	this.horizontal = horizontal;
	image = new BufferedImage(horizontal, vertical, BufferedImage.TYPE_INT_RGB);
	buf = image.getGraphics();
	buf.setColor(Color.white);
	buf.fillRect(0, 0, horizontal, vertical);
    }

    /**
     * Draws the whole picture into buf; subclasses fill it in.
     */
    public void drawAll() {
    }

    /**
     * Draws the first picture once the canvas has a place on the screen.
     */
    public void addNotify() {
	super.addNotify();
	drawAll();
    }

    public Dimension getPreferredSize() {
	return new Dimension(horizontal, vertical);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public void update(Graphics g) {
	paint(g);
    }

    public void paint(Graphics g) {
	g.drawImage(image, 0, 0, this);
    }
}
