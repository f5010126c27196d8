/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.gui11;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import org.shodor.listeners.ImageLoader;

/**
 * The loading display: loads the named images, found beside the applet's class, off the event
 * thread, drawing its progress into the splash image, then hands them to the loader on the event
 * thread in the order of their names. A failed image is named and stops the loading.
 */
public class ImageLoadMonitor extends Canvas implements Runnable {
    String names[];
    Image splash;
    Applet applet;
    ImageLoader loader;
    Thread loading;

    public ImageLoadMonitor(String names[], Image splash, Applet applet, ImageLoader loader) {
	this.names = names;
	this.splash = splash;
	this.applet = applet;
	this.loader = loader;
    }

    /**
     * Starts loading once the display is on the screen.
     */
    public void addNotify() {
	super.addNotify();
	if (loading == null) {
	    loading = new Thread(this, "ImageLoadMonitor");
	    loading.start();
	}
    }

    public void run() {
	final Image images[] = new Image[names.length];
	MediaTracker tracker = new MediaTracker(this);
	for (int i = 0; i < names.length; i++) {
	    show("Loading images: " + i + " of " + names.length, i);
	    URL url = applet.getClass().getResource(names[i]);
	    if (url != null) {
		images[i] = getToolkit().getImage(url);
		tracker.addImage(images[i], i);
		try { tracker.waitForID(i); } catch (InterruptedException ie) { return; }
	    }
	    if (url == null || tracker.isErrorID(i)) {
		show("Could not load " + names[i], i);
		return;
	    }
	}
	show("Loading images: " + names.length + " of " + names.length, names.length);
	EventQueue.invokeLater(new Runnable() {
		public void run() {
		    loader.init2(images);
		}
	    });
    }

    /**
     * Draws the message and a bar of done images out of all into the splash image.
     */
    void show(String message, int done) {
	Graphics g = splash.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, 350, 200);
	g.setColor(Color.black);
	g.drawString(message, 25, 90);
	g.drawRect(25, 110, 300, 20);
	g.setColor(Color.blue);
	g.fillRect(26, 111, 299 * done / names.length, 19);
	g.dispose();
	repaint();
    }

    public void update(Graphics g) {
	paint(g);
    }

    public void paint(Graphics g) {
	g.drawImage(splash, 0, 0, this);
    }
}
