/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.gui11;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs an applet as a program: a window holding the applet under a menu bar. The applet is
 * started only once the window is showing, since createImage gives null before that.
 */
public class ShodorApplicationFrame extends Frame {
    public ShodorApplicationFrame(final Applet applet, MenuBar menu) {
	super(applet.getClass().getName());
	setMenuBar(menu);
	add("Center", applet);
	setSize(560, 640);
	addWindowListener(new WindowAdapter() {
		public void windowOpened(WindowEvent e) {
		    applet.init();
		    applet.start();
		}

		public void windowClosing(WindowEvent e) {
		    System.exit(0);
		}
	    });
	setVisible(true);
    }
}
