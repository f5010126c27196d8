/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.gui11;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A message window that does not block: the whole message, wrapped, and an OK button. OK or the
 * window's close box disposes of it.
 */
public class MsgWindow extends Dialog implements ActionListener {
    public MsgWindow(Frame parent, String title, String message) {
	super(parent, title, false);
	// Without a horizontal scrollbar the text area wraps its lines at word ends.
	TextArea text = new TextArea(message, message.length() / 36 + 2, 40,
				     TextArea.SCROLLBARS_NONE);
	text.setEditable(false);
	add("Center", text);
	Button ok = new Button("OK");
	ok.addActionListener(this);
	Panel south = new Panel();
	south.add(ok);
	add("South", south);
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    dispose();
		}
	    });
	pack();
	setLocationRelativeTo(parent);
    }

    public void actionPerformed(ActionEvent e) {
	dispose();
    }

    /**
     * The nearest Frame among c and its parents, or a new Frame when there is none.
     */
    public static Frame getFrame(Container c) {
	for (Component p = c; p != null; p = p.getParent())
	    if (p instanceof Frame)
		return (Frame) p;
	return new Frame();
    }
}
