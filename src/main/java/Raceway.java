/*
 * Shows a two-car race on a track image drawn into an off-screen buffer, which paint copies to the
 * screen. advance_red and advance_blue move a car one segment and call winner when it reaches
 * track_length. winner writes the result and sets needs_reset, so later moves are ignored until
 * reset or set_stages runs. initGrafBuf must be called before any drawing.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class Raceway extends Canvas {
    Image image;
    Graphics buf;
    boolean in_progress = false;
    boolean needs_reset = false;

    int red_pos = 0;
    int blue_pos = 0;
    int track_length;

    Image track, car1, car2;

    Raceway(Image tr, Image c1, Image c2) {
	super();
	track = tr;
	car1 = c1;
	car2 = c2;
    }

    public void initGrafBuf(Image i, Graphics g) {
	image = i;
	buf = g;
    }

    /**
     * Does nothing while a race is under way. Otherwise it returns the cars to the start and draws
     * num_stages slanted lines from x=69, spaced 380/num_stages apart (47.5 pixels for eight
     * stages).
     */
    void set_stages(int num_stages) {
	if (in_progress) return;
	red_pos = 0;
	blue_pos = 0;
	needs_reset = false;
	graphics_update();
	double line_loc = 69;
	buf.setColor(Color.lightGray);
	double line_space = (double)380/num_stages;
	for (int i=0;i<num_stages;i++) {
	    buf.drawLine((int)line_loc,43,(int)line_loc-10,83);
	    line_loc += line_space;
	}
	track_length = num_stages;
	repaint();
    }

    void reset() {
	red_pos = 0;
	blue_pos = 0;
	needs_reset = false;
	in_progress = false;
	graphics_update();
	// Clearing in_progress first lets set_stages redraw the lines for the current length.
	set_stages(track_length);
    }

    void advance_red() {
	if (needs_reset) return;
	in_progress=true;
	red_pos++;
	graphics_update();
	repaint();
	if (red_pos>=track_length)
	    winner("RED WON THE RACE!!");
    }

    void winner(String winner) {
	in_progress=false;
	FontMetrics fm = buf.getFontMetrics();
	buf.setColor(Color.white);
	// The message is centred on x=225 and stays in the buffer until the next full redraw.
	buf.drawString(winner, 225-fm.stringWidth(winner) / 2,20);
	needs_reset=true;
	repaint();
    }

    void advance_blue() {
	if (needs_reset) return;
	in_progress=true;
	blue_pos++;
	graphics_update();
	repaint();
	if (blue_pos>=track_length)
	    winner("BLUE WON THE RACE!!");
    }

    void graphics_update() {
	buf.setColor(Color.white);
	buf.fillRect(0,0,500,200);
	buf.drawImage(track,0,0,this);
	// Each car's offset grows with its progress: with 8 segments and red at 2, redloc is 14 plus
	// 95, which is 109.
	int redloc = 14+(int)(red_pos * ((double)380/track_length));
	int blueloc = 9+(int)(blue_pos * ((double)380/track_length));
	buf.drawImage(car2,redloc,42,this);
	buf.drawImage(car1,blueloc,63,this);
    }

    public void update(Graphics g) {
	paint(g);
    }

    public void paint(Graphics g) {
	g.drawImage(image,0,0,this);
    }
}
