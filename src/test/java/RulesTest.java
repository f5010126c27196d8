import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;
import org.shodor.gui11.NumInput;
import org.shodor.layout.FlexGridLayout;
import org.shodor.layout.HStackLayout;
import org.shodor.layout.StackLayout;
import org.shodor.util11.StrLib;

/**
 * The rules that the jobs rest on: the number shown in the runs cap, the runs field's refusals,
 * where the layouts put the controls, and the pie chart's slices.
 */
public class RulesTest {
    @Test
    public void addCommasGroupsThreeDigits() {
	assertEquals("999", StrLib.addCommas(999));
	assertEquals("100,000", StrLib.addCommas(100000));
	assertEquals("-1,234", StrLib.addCommas(-1234));
    }

    @Test
    public void getIntRefusesNonNumbersAndNegatives() {
	for (String text : new String[] { "1.5", "-3" }) {
	    try {
		new NumInput(text, 5, NumInput.POSINTEGER).getInt();
		fail(text);
	    } catch (NumberFormatException expected) {
	    }
	}
    }

    @Test
    public void stackLayoutPlacesEachChildByItsWord() {
	Panel p = panel(new StackLayout("Center"), 200, 100, "Left", 50, 20, "Center", 30, 10,
			"Fill", 10, 10);
	assertEquals(new Rectangle(0, 26, 50, 20), p.getComponent(0).getBounds());
	assertEquals(new Rectangle(85, 50, 30, 10), p.getComponent(1).getBounds());
	assertEquals(new Rectangle(0, 64, 200, 10), p.getComponent(2).getBounds());
    }

    @Test
    public void hStackLayoutPacksWestEastAndCentresTheRest() {
	Panel p = panel(new HStackLayout("Center"), 200, 50, "West", 30, 10, "East", 40, 20,
			"Center", 20, 10);
	assertEquals(new Rectangle(0, 20, 30, 10), p.getComponent(0).getBounds());
	assertEquals(new Rectangle(160, 15, 40, 20), p.getComponent(1).getBounds());
	assertEquals(new Rectangle(85, 20, 20, 10), p.getComponent(2).getBounds());
    }

    @Test
    public void flexGridLayoutSizesColumnsAndRowsByTheirLargestChild() {
	Panel p = panel(new FlexGridLayout(2, 2), 200, 100, "", 10, 10, "", 30, 5, "", 20, 20,
			"", 5, 5);
	assertEquals(new Rectangle(24, 2, 30, 5), p.getComponent(1).getBounds());
	assertEquals(new Rectangle(36, 21, 5, 5), p.getComponent(3).getBounds());
	assertEquals(new Dimension(54, 34), p.getPreferredSize());
    }

    @Test
    public void pieChartGivesEachCarItsShare() {
	PieChart chart = new PieChart(80, 80);
	chart.setData(2, new int[] { 1, 2 });
	BufferedImage image = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
	chart.paint(image.getGraphics());
	// Angles go anticlockwise from three o'clock: red 0 to 120 degrees, blue the rest.
	assertEquals(Color.red.getRGB(), at(image, 60));
	assertEquals(Color.blue.getRGB(), at(image, 150));
	assertEquals(Color.blue.getRGB(), at(image, 330));
    }

    /**
     * A w x h panel under the layout, its children given as word, width, height, laid out.
     */
    static Panel panel(LayoutManager layout, int w, int h, Object... children) {
	Panel p = new Panel(layout);
	for (int i = 0; i < children.length; i += 3) {
	    Component c = new Canvas();
	    c.setPreferredSize(new Dimension((Integer) children[i + 1], (Integer) children[i + 2]));
	    p.add((String) children[i], c);
	}
	p.setSize(w, h);
	p.doLayout();
	return p;
    }

    /**
     * The chart's colour 20 pixels from its centre at the angle given in degrees.
     */
    static int at(BufferedImage image, double degrees) {
	double a = Math.toRadians(degrees);
	return image.getRGB(40 + (int) (20 * Math.cos(a)), 40 - (int) (20 * Math.sin(a)));
    }
}
