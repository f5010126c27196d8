/*
 * Draws a pie chart of win counts into the buffer buf from its base class. setData copies the
 * counts, sums them and redraws. While num_vals is -1, drawAll shows reset's grey disc. Otherwise
 * it paints the disc slice by slice and outlines it with drawCircle. All drawing uses a fixed
 * 60-pixel disc at (10,10).
 */
import java.awt.Color;
import java.awt.Point;

import org.shodor.gui11.ShodorCanvas;

public class PieChart extends ShodorCanvas {
    int num_vals = -1;
    int total, width, height;
    int vals[];
    Color colorvals[] = { Color.red,Color.blue };

    PieChart(int vertical, int horizontal) {
	super(vertical,horizontal);
	num_vals = -1;
    }

    void setData(int numvals, int[] vals) {
	num_vals=numvals;
	total=0;
	this.vals=new int[num_vals];
	for (int i=0;i<num_vals;i++) {
	    this.vals[i]=vals[i];
	    total+=this.vals[i];
	}
	drawAll();
    }

    void reset() {
	buf.setColor(Color.white);
	buf.fillRect(0,0,getSize().width,getSize().height);
	buf.setColor(Color.lightGray);
	buf.fillOval(10,10,60,60);
	buf.setColor(Color.black);
	drawCircle(10,10,60,60);
	repaint();
    }

    public void drawAll() {
	if (num_vals==-1) {
	    reset();
	    return;
	}
	double deg = 0;
	double deg2;
	width = getSize().width;
	height = getSize().height;
	// The disc is filled blue first, so any pixels left between slices by truncated angles show
	// blue.
	buf.setColor(Color.blue);
	buf.fillOval(10,10,60,60);
	// Each slice but the last spans its share of 360 degrees, truncated to int. For counts 3 and
	// 1, the first slice starts at 0 and spans 270.
	for (int i = 0; i < num_vals-1; i++) {
	    deg2 = (double) vals[i]/ total * 360;
	    buf.setColor(colorvals[i]);
	    buf.fillArc(10,10,60,60,(int)deg,(int)deg2);
	    deg+=deg2;
	}
	buf.setColor(colorvals[num_vals-1]);
	// The last slice runs from the truncated start to 360, so together the slices close the
	// circle.
	buf.fillArc(10,10,60,60,(int)deg,360-(int)deg);
	buf.setColor(Color.black);
	drawCircle(10,10,60,60);
	repaint();
    }

    public void drawCircle(int x, int y, int w, int h) {
	Point ptCenter = new Point(x + (w / 2), y + (h / 2));
	Point ptPrevious = null;
	Point ptCurrent = null;
	double dAngle = 0;

	// The outline is 180 straight segments of 2 degrees each, with radius half of w. It starts at
	// the top (sin 0, minus cos 0) and runs clockwise on screen, since y is subtracted.
	int radianCount = 180;   
	double radianSweep = (2 * Math.PI) / radianCount;

	// Get initial point coordinates
	ptPrevious = new Point(
			       ptCenter.x +
			       (int)Math.round(
					       w * Math.sin(dAngle) / 2),
			       ptCenter.y - (int)Math.round(
							    w * Math.cos(dAngle) / 2));
	
	// Iterate through polar coordinates and display lines
	while(dAngle <= 2 * Math.PI){
	    ptCurrent = new Point(
				  ptCenter.x +
				  (int)Math.round(
						  w * Math.sin(dAngle + radianSweep) / 2),
				  ptCenter.y - (int)Math.round(
							       w * Math.cos(dAngle + radianSweep) / 2));
	    buf.drawLine(ptPrevious.x, ptPrevious.y, ptCurrent.x, ptCurrent.y);
	    ptPrevious = ptCurrent;
	    dAngle += radianSweep;
	}
    }
}
