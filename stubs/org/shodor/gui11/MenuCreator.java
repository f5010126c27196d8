/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.gui11;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The menu bar of an applet run as a program.
 */
public class MenuCreator {
    static final String EXIT = "MenuCreator.exit";

    /**
     * A File menu holding only Exit, whose events go to l.
     */
    public static MenuBar createOnlyExitMenu(ActionListener l) {
	MenuItem exit = new MenuItem("Exit");
	exit.setActionCommand(EXIT);
	exit.addActionListener(l);
	Menu file = new Menu("File");
	file.add(exit);
	MenuBar bar = new MenuBar();
	bar.add(file);
	return bar;
    }

    /**
     * Ends the program when e comes from the Exit item; otherwise returns false.
     */
    public static boolean processExitEvent(ActionEvent e) {
	if (e.getSource() instanceof MenuItem && EXIT.equals(e.getActionCommand()))
	    System.exit(0);
	return false;
    }
}
