/*
 * Animates a die roll on a canvas. roll picks a face and restarts the frame count, and each paint
 * shows the buffer, then draws the next of twelve frames into it and asks for another repaint
 * until the twelfth frame has been drawn.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

public class Die extends Canvas {
    int sleepTime = 30;

    Image die_pics[][];
    Image image;
    Graphics buf;
    boolean rolling = false;
    int roll_num = 0;
    int frame_num = 0;

    Die(Image piccies[][]) {
	super();
        die_pics = new Image[6][12];
	for (int r=0;r<6;r++)
	    for (int c=0;c<12;c++)
		die_pics[r][c] = piccies[r][c];
    }

    public void paint(Graphics g) {
	g.drawImage(image, 0, 0, this);
	if (rolling) {
	    try {
		Thread.sleep(sleepTime);
	    }
	    catch(InterruptedException e) { }
	    // Frames go into the buffer given by initGrafBuf, so that call must come before any roll,
	    // and each frame reaches the screen one paint later.
	    buf.drawImage(die_pics[roll_num][frame_num++],0,0,this);
	    if (frame_num==12) rolling = false;
	    repaint();
	}
    }

    void roll(int num) {
	rolling = true;
	roll_num=num;
	frame_num=0;
	repaint();
    }

    public void initGrafBuf(Image i, Graphics g) {
	image = i;
	buf = g;
    }

    public void update(Graphics g) {
	paint(g);
    }
}
