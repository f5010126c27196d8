/*
 * The tests launch the program through Race.main, find its ShodorApplicationFrame, take that
 * frame's first child as the Race applet, and then poll on the event thread until win_data is set.
 * Each test then acts only by sending events to the applet's controls and reads results from its
 * fields, its TextCanvas texts and off-screen paints of its canvases. The frame and applet are
 * static and shared, and the tests run in name order, so any setting one test leaves behind is
 * seen by the next. fresh() runs before each test, closing leftover dialogs and pressing reset.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.shodor.gui11.ShodorApplicationFrame;
import org.shodor.gui11.TextCanvas;

/**
 * The jobs of the program, each driven through the window that Race.main opens, on the event
 * thread, by the events its controls send.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceTest {
    /**
     * These are packed ARGB ints; a TYPE_INT_RGB image's getRGB returns an opaque alpha, so its
     * pixels compare equal to these.
     */
    static final int LIGHT = Color.lightGray.getRGB(), WHITE = Color.white.getRGB();
    static final int RED = Color.red.getRGB(), BLUE = Color.blue.getRGB();

    /**
     * Static, so every test shares this window.
     */
    static Frame frame;
    static Race race;

    @BeforeClass
    public static void start() throws Exception {
	Race.main(new String[0]);
	// getFrames lists every frame made in this JVM; if there were several ShodorApplicationFrames,
	// the last one found would be kept.
	for (Frame f : Frame.getFrames())
	    if (f instanceof ShodorApplicationFrame)
		frame = f;
	// The cast throws ClassCastException if the frame's first child is not a Race.
	race = (Race) frame.getComponent(0);
	// init2 runs whole on the event thread, so win_data is set only once the interface is in.
	final boolean ready[] = { false };
	// Gives up after 300 polls of 100 ms, about 30 seconds.
	for (int i = 0; i < 300 && !ready[0]; i++) {
	    Thread.sleep(100);
	    edt(() -> ready[0] = race.win_data != null);
	}
	assertTrue("the images were never handed to init2", ready[0]);
    }

    @Before
    public void fresh() {
	// A dialog left open by an earlier test would be counted by messages() here.
	for (Dialog d : messages())
	    edt(d::dispose);
	press(race.resetButton);
    }

    @Test
    public void job1Start() {
	assertTrue(frame.isShowing());
	assertEquals("Race", frame.getTitle());
	assertEquals("File", frame.getMenuBar().getMenu(0).getLabel());
	MenuItem exit = frame.getMenuBar().getMenu(0).getItem(0);
	assertEquals("Exit", exit.getLabel());
	// The Race applet is expected to be the Exit item's one listener, so it handles the menu's
	// events.
	assertArrayEquals(new ActionListener[] { race }, exit.getActionListeners());
	// Three panels and the copyright, all inside the window.
	assertEquals(4, race.getComponentCount());
	Rectangle inside = new Rectangle(race.getSize());
	for (Component c : race.getComponents())
	    assertTrue(c.isShowing() && inside.contains(c.getBounds()));
	BufferedImage track = shot(race.track);
	assertEquals(RED, track.getRGB(20, 50));
	assertEquals(BLUE, track.getRGB(20, 70));
	// The default track has 8 segments, which matches the scrollbar's starting value.
	assertEquals(8, marks());
	assertEquals(8, race.sbLength.getValue());
	// By default the faces alternate: even faces move red (column 0), odd faces move blue (column
	// 1).
	for (int i = 0; i < 6; i++)
	    assertTrue(race.moves[i][i % 2].getState());
	// accumulate[1] is the non-cumulative choice, as race() shows.
	assertTrue(race.accumulate[1].getState());
	assertEquals("10", race.niNumRuns.getText());
	assertEquals("-", text(race.red_pct_wins));
	assertEquals(LIGHT, shot(race.chart).getRGB(40, 40));
    }

    @Test
    public void job2RollDie() {
	// Every face moves red, so each roll advances red by one.
	faces(0);
	// The press and the check share one event-thread task, so no other event can run between them.
	edt(() -> {
		race.accumulate[0].setState(true);
		press(race.singleButton);
		assertTrue(race.dice.rolling);
	    });
	// With the first press, that makes 8 rolls, which brings red to the end of the 8-segment
	// track.
	for (int i = 1; i < 8; i++)
	    press(race.singleButton);
	assertTrue(race.track.needs_reset);
	assertTrue(count(shot(race.track), WHITE, new Rectangle(150, 8, 150, 13)) > 0);
	// A press after the finish leaves red at 8, and the win is counted only once: 1 win in 1 run
	// shows as 100.0%.
	press(race.singleButton);
	assertEquals(8, race.track.red_pos);
	assertEquals(0, race.track.blue_pos);
	assertEquals("1", text(race.red_num_wins));
	assertEquals("100.0%", text(race.red_pct_wins));
	assertEquals("0.0%", text(race.blue_pct_wins));
    }

    @Test
    public void job3Restart() {
	faces(0);
	for (int i = 0; i < 8; i++)
	    press(race.singleButton);
	// Pixel (69, 43) is expected to lose its light grey once red has moved and to get it back
	// after reset.
	assertNotEquals(LIGHT, shot(race.track).getRGB(69, 43));
	press(race.resetButton);
	assertEquals(0, race.track.red_pos);
	assertFalse(race.track.needs_reset);
	assertEquals(LIGHT, shot(race.track).getRGB(69, 43));
	press(race.singleButton);
	assertEquals(1, race.track.red_pos);
    }

    @Test
    public void job4RaceSegments() {
	// 20 runs give the statistics something to clear.
	race(false, "20");
	assertNotEquals("-", text(race.red_num_wins));
	// Changing the length is expected to set every statistic back to "-".
	segments(12);
	assertEquals("Race segments:   12", text(race.num_race_segs));
	assertEquals(12, race.track.track_length);
	assertEquals(12, marks());
	for (TextCanvas t : new TextCanvas[] { race.red_num_wins, race.red_pct_wins,
					       race.blue_num_wins, race.blue_pct_wins })
	    assertEquals("-", text(t));
	// In the middle of a race the track keeps its length.
	press(race.singleButton);
	segments(5);
	assertEquals(12, race.track.track_length);
	press(race.resetButton);
	// Puts back the default length, since later tests share this track.
	segments(8);
    }

    @Test
    public void job5MoveSettings() {
	faces(1);
	race(false, "50");
	assertEquals("0", text(race.red_num_wins));
	assertEquals("50", text(race.blue_num_wins));
	assertEquals("100.0%", text(race.blue_pct_wins));
	press(race.singleButton);
	assertEquals(1, race.track.blue_pos);
	assertEquals(0, race.track.red_pos);
    }

    @Test
    public void job6Race() {
	// job5 set every face to blue; these lines bring back the alternating setting.
	edt(() -> {
		for (int i = 0; i < 6; i++)
		    race.moves[i][i % 2].setState(true);
	    });
	race(false, "200");
	assertEquals(200, wins());
	double red = Double.parseDouble(text(race.red_pct_wins).replace("%", ""));
	// The expected percentage is cut to one decimal: 101 wins of 200 gives 1000 * 101 / 200 = 505,
	// then 50.5.
	assertEquals((int) (1000.0 * Integer.parseInt(text(race.red_num_wins)) / 200) / 10.0, red,
		     0);
	// The tolerance of 0.05 allows for rounding in blue's figure.
	assertEquals(100 - red, Double.parseDouble(text(race.blue_pct_wins).replace("%", "")),
		     0.05);
	BufferedImage chart = shot(race.chart);
	assertTrue(count(chart, RED, null) > 0 && count(chart, BLUE, null) > 0);
	// Cumulative runs add to the earlier 200, giving 300; a non-cumulative race replaces them,
	// giving 100.
	race(true, "100");
	assertEquals(300, wins());
	race(false, "100");
	assertEquals(100, wins());
    }

    @Test
    public void job7RaceMistakes() {
	race(false, "abc");
	assertEquals("Error", messages().get(0).getTitle());
	// A second press while the error window is open must not open another one.
	press(race.multiButton);
	assertEquals(1, messages().size());
	edt(messages().get(0)::dispose);
	// One more than the 100,000 cap; the message is expected to write the cap with a comma.
	race(false, "100001");
	assertEquals("Too many runs", messages().get(0).getTitle());
	assertTrue(message(messages().get(0)).contains("100,000"));
	edt(messages().get(0)::dispose);
	race(false, "20");
	String shown = text(race.red_num_wins);
	// Zero runs must leave the statistics as they were and open no window.
	race(false, "0");
	assertEquals(shown, text(race.red_num_wins));
	assertEquals(20, wins());
	assertTrue(messages().isEmpty());
    }

    @Test
    public void job8ClearStats() {
	race(false, "20");
	press(race.clearButton);
	assertEquals("-", text(race.red_num_wins));
	assertEquals("-", text(race.blue_pct_wins));
	assertEquals(LIGHT, shot(race.chart).getRGB(40, 40));
	assertEquals(0, race.total_runs + race.win_data[0] + race.win_data[1]);
    }

    @Test
    public void job9MessageWindow() {
	race(false, "abc");
	Dialog d = messages().get(0);
	// A MsgWindow adds its text area first and then the panel holding OK, so child 1 is that
	// panel.
	for (Component c : ((java.awt.Container) d.getComponent(1)).getComponents())
	    press((Button) c);
	assertFalse(d.isShowing());
	press(race.multiButton);
	final Dialog d2 = messages().get(0);
	// The same event that the window's close box sends.
	edt(() -> d2.dispatchEvent(new WindowEvent(d2, WindowEvent.WINDOW_CLOSING)));
	assertFalse(d2.isShowing());
    }

    /**
     * Runs r on the event thread and waits for it, handing on what it throws.
     */
    static void edt(Runnable r) {
	try {
	    // invokeAndWait throws an Error when it is called on the dispatch thread itself, so r is
	    // run directly there.
	    if (EventQueue.isDispatchThread())
		r.run();
	    else
		EventQueue.invokeAndWait(r);
	} catch (InvocationTargetException e) {
	    // Errors such as a failed assertion in r are rethrown unchanged, so JUnit reports the
	    // assertion itself.
	    if (e.getCause() instanceof Error)
		throw (Error) e.getCause();
	    throw new RuntimeException(e.getCause());
	} catch (InterruptedException e) {
	    throw new RuntimeException(e);
	}
    }

    /**
     * Sends the event that a click on b sends.
     */
    static void press(Button b) {
	// dispatchEvent hands the event to the button's listeners at once, with the label as the
	// action command.
	edt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    /**
     * Moves the scrollbar to n as a drag would.
     */
    static void segments(int n) {
	edt(() -> {
		race.sbLength.setValue(n);
		// setValue alone sends no AdjustmentEvent, so the event a drag would send is dispatched by
		// hand.
		race.sbLength.dispatchEvent(new AdjustmentEvent(race.sbLength,
			AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, n));
	    });
    }

    /**
     * Sets every face to move red (0) or blue (1).
     */
    static void faces(int car) {
	edt(() -> {
		for (int i = 0; i < 6; i++)
		    race.moves[i][car].setState(true);
	    });
    }

    /**
     * Sets Cumulative Stats and the runs field, then presses Race!.
     */
    static void race(boolean cumulative, String runs) {
	edt(() -> {
		race.accumulate[cumulative ? 0 : 1].setState(true);
		race.niNumRuns.setText(runs);
	    });
	press(race.multiButton);
    }

    static int wins() {
	// Throws NumberFormatException while either count shows "-".
	return Integer.parseInt(text(race.red_num_wins)) + Integer.parseInt(text(race.blue_num_wins));
    }

    static String text(TextCanvas t) {
	try {
	    // The text field is private, so it is read by reflection; the trim keeps inner spacing
	    // such as "Race segments:   12".
	    Field f = TextCanvas.class.getDeclaredField("text");
	    f.setAccessible(true);
	    return ((String) f.get(t)).trim();
	} catch (ReflectiveOperationException e) {
	    throw new RuntimeException(e);
	}
    }

    /**
     * What c shows, painted off the screen.
     */
    static BufferedImage shot(Component c) {
	// A component of width or height 0 makes this constructor throw IllegalArgumentException.
	BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(),
						BufferedImage.TYPE_INT_RGB);
	edt(() -> c.paint(image.getGraphics()));
	return image;
    }

    /**
     * Pixels of the colour rgb in the area (all of the image when null).
     */
    static int count(BufferedImage image, int rgb, Rectangle area) {
	// A null area means the whole image.
	if (area == null)
	    area = new Rectangle(image.getWidth(), image.getHeight());
	int n = 0;
	// The area must lie inside the image, or getRGB throws.
	for (int x = area.x; x < area.x + area.width; x++)
	    for (int y = area.y; y < area.y + area.height; y++)
		if (image.getRGB(x, y) == rgb)
		    n++;
	return n;
    }

    /**
     * The lane marks that cross the track's row 45, above the cars' lanes.
     */
    static int marks() {
	BufferedImage track = shot(race.track);
	int n = 0;
	// This counts where a light-grey run begins; starting at x = 1 lets each pixel be compared
	// with the one to its left.
	for (int x = 1; x < track.getWidth(); x++)
	    if (track.getRGB(x, 45) == LIGHT && track.getRGB(x - 1, 45) != LIGHT)
		n++;
	return n;
    }

    static List<Dialog> messages() {
	List<Dialog> shown = new ArrayList<Dialog>();
	// isShowing leaves out windows that are hidden or disposed but still listed by getWindows.
	for (Window w : Window.getWindows())
	    if (w instanceof Dialog && w.isShowing())
		shown.add((Dialog) w);
	return shown;
    }

    static String message(Dialog d) {
	for (Component c : d.getComponents())
	    if (c instanceof TextArea)
		return ((TextArea) c).getText();
	// Gives an empty string when the dialog has no text area.
	return "";
    }
}
