/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.gui11;

import java.applet.Applet;
import java.awt.Label;

/**
 * The library maker's one-line copyright notice, centred.
 */
public class ShodorCopyright extends TextCanvas {
    public ShodorCopyright(Applet applet) {
	super("Copyright (c) Shodor", 400, 20, Label.CENTER);
    }
}
