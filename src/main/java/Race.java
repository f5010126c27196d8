/*
 * Runs a dice race between a red car and a blue car: each face of a six-sided die is assigned to
 * one car, and a roll of that face moves that car one segment. init queues the image paths behind
 * a splash monitor, and init2 takes the images in that order to build the die, track, chart and
 * three control panels. Button and scrollbar events drive single animated rolls, batches of silent
 * races and resets. These share win_data and total_runs as the tally shown in the chart and the
 * stats labels.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Random;

import org.shodor.gui11.BorderPanel;
import org.shodor.gui11.ImageLoadMonitor;
import org.shodor.gui11.MenuCreator;
import org.shodor.gui11.MsgWindow;
import org.shodor.gui11.NumInput;
import org.shodor.gui11.ShodorApplicationFrame;
import org.shodor.gui11.ShodorCopyright;
import org.shodor.gui11.TextCanvas;
import org.shodor.layout.FlexGridLayout;
import org.shodor.layout.HStackLayout;
import org.shodor.layout.StackLayout;
import org.shodor.listeners.ImageLoader;
import org.shodor.util11.StrLib;

public class Race extends Applet implements ActionListener,
AdjustmentListener,ImageLoader {
    /**
     * If this applet is being run as an application.
     */
    private static boolean isApplication = false;

    /**
     * Upper bound on the runs one Race! click accepts; a larger entry is rejected with a message.
     */
    private final int MAX_RUNS = 100000;

    Die dice;
    PieChart chart;
    Raceway track;
    Image die_pics[][];
    Image track_images[];

    Image bufImgChart,bufImgTrack, bufImgDice;
    MediaTracker imageTracker;
    Graphics bufGfxChart, bufGfxTrack, bufGfxDice;

    Scrollbar sbLength;
    TextCanvas num_race_segs;
    NumInput niNumRuns;
    Checkbox accumulate[];
    CheckboxGroup accum;
    Checkbox moves[][];
    CheckboxGroup rolls[];
    BorderPanel configPanel;
    BorderPanel multPanel;
    BorderPanel singPanel;
    Panel singlePanel;
    Panel singleCntrls;
    Button singleButton,multiButton,resetButton, clearButton;
    TextCanvas red_num_wins,blue_num_wins,red_pct_wins,blue_pct_wins;
    
    Random pseudoRand;

    boolean loaded = false;


    /**
     * Win counts, red at index 0 and blue at 1, passed to the chart through setData; total_runs
     * counts the races they cover and is the divisor for the percentages.
     */
    int win_data[];
    int total_runs;

    /**
     * A dialog window for error messages.
     */
    private MsgWindow msg;

    public void init() {
	// Thirty-five paths: twelve frames of face one, then frames 8 to 11 of faces two to six
	// (twenty), then the track and the two car images.
	String piccies[] = new String[(12 + 4 * 5) + 1 + 2];
	int index = 0;
	for (int i=0;i<12;i++)
	    piccies[index++]="images/die1_"+i+".gif";

	// The file name uses i+1, so row i=1 loads the die2 frames.
	for (int i=1;i<6;i++)
	    for (int j=8;j<12;j++)
		piccies[index++]="images/die"+(i+1)+"_"+j+".gif";

	piccies[index++]= "images/racetrack.gif";
	piccies[index++]= "images/car1.gif";
	piccies[index++]= "images/car2.gif";
	Image imSplash = createImage(350,200);

	ImageLoadMonitor iLoadMon = new 
	    ImageLoadMonitor(piccies,imSplash,this, this);

	iLoadMon.setSize(350,200);
	this.add(iLoadMon);
	this.validate();
        this.repaint();
    }

    /**
     * Expects the images in init's order: indices 0 to 11 are face one, 12 to 31 the last four
     * frames of faces two to six, and 32 to 34 the track and two cars.
     */
    public void init2(Image piccies[]) {
	this.setBackground(Color.white);
	this.removeAll();
	this.setLayout(new StackLayout("Center"));
	win_data = new int[2];
	die_pics = new Image[6][12];
	track_images = new Image[3];
	pseudoRand = new Random();

	int index = 0;
	for (int i=0;i<12;i++)
	    die_pics[0][i]=piccies[index++];

	// Rows one to five get only frames 8 to 11 here; frames 0 to 7 stay empty until the copy
	// below.
	for (int i=1;i<6;i++)
	    for (int j=8;j<12;j++)
		die_pics[i][j]=piccies[index++];

	// the first eight frames of every face are shared with face one
	for (int i=1;i<6;i++)
	    for (int j=0;j<8;j++)
		die_pics[i][j]=die_pics[0][j];

	for (int i=0;i<3;i++)
	    track_images[i]=piccies[index++];

	chart = new PieChart(80,80);
	bufImgChart = this.createImage(80,80);
	bufGfxChart = bufImgChart.getGraphics();

	dice = new Die(die_pics);
	dice.setSize(52,42);
	bufImgDice = this.createImage(52,42);
	bufGfxDice = bufImgDice.getGraphics();
	// The die and track draw into off-screen images created here and copy them to the screen when
	// painted.
	dice.initGrafBuf(bufImgDice,bufGfxDice);

	track = new Raceway(track_images[0],track_images[1],track_images[2]);
	track.setSize(450,80);
	bufImgTrack = this.createImage(450,80);
	bufGfxTrack = bufImgTrack.getGraphics();
	track.initGrafBuf(bufImgTrack,bufGfxTrack);
	// track_length is set before graphics_update because car positions are scaled by 380 divided
	// by it. set_stages then draws eight segment lines, matching the scrollbar's starting value.
	track.track_length = 8;
	track.graphics_update();
	track.set_stages(8);

	add_single_panel();
	add_config_panel();
	add_mult_panel();

	this.add("Center", new ShodorCopyright(this));
	this.validate();
    }

    void add_single_panel() {
	BorderPanel indPanel = new BorderPanel("Independent Run Panel", 0);

	singleButton = new Button("Roll Die");
	singleButton.addActionListener(this);
	resetButton = new Button("Restart");
	resetButton.addActionListener(this);

	singleCntrls = new Panel();
	singleCntrls.setLayout(new FlowLayout());
	singleCntrls.add(singleButton);
	singleCntrls.add(dice);
	singleCntrls.add(resetButton);
	singlePanel = new Panel();
	singlePanel.setLayout(new StackLayout("Center"));
	singlePanel.add("Center", track);
	singlePanel.add("Center", singleCntrls);

	indPanel.add(singlePanel);
	this.add("Left", indPanel);
    }

    void add_config_panel() {
	configPanel = new BorderPanel("Configuration Panel", 4);
	configPanel.setLayout(new StackLayout("Fill"));

	// The length starts at 8 and runs from 1 to 32, because with a visible amount of 1 the highest
	// reachable value is 33 minus 1.
	sbLength = new Scrollbar(Scrollbar.HORIZONTAL,8,1,1,33);
	sbLength.addAdjustmentListener(this);
	num_race_segs = new TextCanvas("Race segments:   8  ", 175, 30, 
				       2);

	accum = new CheckboxGroup();
	accumulate = new Checkbox[2];
	accumulate[0] = new Checkbox("Yes", accum, false);
	// "No" starts selected, so by default each batch replaces the tallies instead of adding to
	// them.
	accumulate[1] = new Checkbox("No", accum, true);

	rolls = new CheckboxGroup[6];
	moves = new Checkbox[6][2];
	// Each face gets a two-way group: column 0 gives the face to red, column 1 to blue. Faces 1, 3
	// and 5 (even i) start with red, and 2, 4 and 6 with blue.
	for (int i = 0; i < 6; i++) {
	    rolls[i] = new CheckboxGroup();
	    moves[i][0] = new Checkbox(""+(i+1),rolls[i],i%2==0);
	    moves[i][1] = new Checkbox(""+(i+1),rolls[i],i%2==1);
	}

	Panel scroll_panel = new Panel(new StackLayout("North"));
	scroll_panel.add("Center", new TextCanvas("", 275, 2, 
						     2));
	scroll_panel.add("Fill", sbLength);

	Panel length_panel = new Panel(new HStackLayout("North"));
	length_panel.add("West", num_race_segs);
	length_panel.add("Center", scroll_panel);

	Panel left_panel = new Panel(new StackLayout("Center"));
	left_panel.add("Left", new Label("Red Moves On:"));
	left_panel.add("Left", new TextCanvas("", 10, 12, 
					   2));
	left_panel.add("Left", new Label("Blue Moves On:"));

	Panel moves_grid = new Panel(new FlexGridLayout(2,6));
	// Added in order: all six red choices, then all six blue ones, lining up with the two labels
	// in left_panel.
	for (int i=0;i<2;i++)
	    for (int j=0;j<6;j++)
		moves_grid.add("Center"  ,moves[j][i]);

	Panel middle_panel = new Panel(new HStackLayout("West"));
	middle_panel.add("West", left_panel);
	middle_panel.add("Center", new TextCanvas("", 10, 30, 
					   2));
	middle_panel.add("Center", moves_grid);

	Panel cumulative_panel = new Panel(new HStackLayout("West"));
	cumulative_panel.add("West",new Label("Cumulative Stats?"));
	cumulative_panel.add("West",accumulate[0]);
	cumulative_panel.add("West", accumulate[1]);

	configPanel.add("Left", length_panel);
	configPanel.add("Left", middle_panel);
	configPanel.add("Left", cumulative_panel);

	this.add("Left", configPanel);
	configPanel.validate();
    }

    void add_mult_panel() {
	multPanel = new BorderPanel("Multiple Run Panel", 5);
	multPanel.setLayout(new HStackLayout("Fill"));

	multiButton = new Button("Race!");
	multiButton.addActionListener(this);
	niNumRuns = new NumInput("10", 5, NumInput.POSINTEGER);
	red_num_wins = new TextCanvas("  -  ",159,30,2);
	red_pct_wins = new TextCanvas("  -  ",159,30,2);
	blue_num_wins = new TextCanvas("  -  ",159,30,2);
	blue_pct_wins = new TextCanvas("  -  ",159,30,2);

	Panel entry = new Panel(new HStackLayout("West"));
	entry.add("West", new Label("Enter Number of Runs:"));
	entry.add("Center", niNumRuns);

	Panel stats = new Panel(new FlexGridLayout(3,3));
	stats.add("Center", new Label("Car"));
	stats.add("Center", new Label("Num Wins"));
	stats.add("Center", new Label("Pct Wins"));
	stats.add("Center", new Label("Red"));
	stats.add("Center", red_num_wins);
	stats.add("Center", red_pct_wins);
	stats.add("Center", new Label("Blue"));
	stats.add("Center", blue_num_wins);
	stats.add("Center", blue_pct_wins);
	
	Panel statsfinal = new Panel(new StackLayout("Left"));
	statsfinal.add("Left", entry);
	statsfinal.add("Left", stats);

	Panel result = new Panel(new StackLayout("North"));
	result.add("Center", multiButton);
	result.add("Center", chart);
	clearButton = new Button("Clear Stats");
	clearButton.addActionListener(this);
	result.add("Center",clearButton);

	multPanel.add("East", statsfinal);
	multPanel.add("West", result);

	this.add("Left", multPanel);
    }

    public void actionPerformed(ActionEvent e) {
	// Run as an application, exit-menu events are handled first and end the event there.
	if (isApplication) {
	    if (MenuCreator.processExitEvent(e)) {
	        return;
	    }
	}
	if (e.getSource() == multiButton) {
	    // 1 while the input is valid, 0 once a problem was reported
	    int input_ok=1;
	    int track_l=sbLength.getValue();
	    int num_runs=0;
	    try {
		num_runs=niNumRuns.getInt();
	    }
	    catch(NumberFormatException nfe) {
		oops("Error",
		"I can't understand the number you entered"
		+" or you did not enter a number for the number of runs." 
		+"  Please check your input and try again.");
		input_ok=0;
	    }
	    // The limit is checked only after a successful parse; a count of zero then passes and is
	    // dropped without a message below.
	    if ((input_ok!=0)&&(num_runs>MAX_RUNS)) {
		oops("Too many runs", "Please enter a number of runs no more "
		+"than "+StrLib.addCommas(MAX_RUNS)+".");
		input_ok=0;
	    }
	    if ((input_ok!=0)&&(num_runs!=0))
		multiRun(num_runs,track_l);
	}
	else if (e.getSource() == singleButton) {
	    singleRun();
	}
	else if (e.getSource() == resetButton) {
	    // Restart clears the track's positions and finish state; it leaves the tallies alone.
	    track.reset();
	}
	else if (e.getSource() == clearButton) {
	    // Clearing empties the chart and replaces every stats figure with a dash until the next
	    // counted race.
	    chart.reset();
	    win_data[0]=0;
	    win_data[1]=0;
	    total_runs=0;
	    red_num_wins.setText("-");
	    red_pct_wins.setText("-");
	    blue_num_wins.setText("-");
	    blue_pct_wins.setText("-");
	}
    }

    /**
     * A new length redraws the track, unless a race is in progress, in which case set_stages
     * ignores it. The label, chart and tallies are cleared either way, so counts from different
     * lengths are not combined.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
	if (e.getSource() == sbLength) {
	    track.set_stages(sbLength.getValue());
	    num_race_segs.setText("Race segments:   "+sbLength.getValue());
	    chart.reset();
	    total_runs=0;
	    win_data[0]=0;
	    win_data[1]=0;
	    red_num_wins.setText("-");
	    red_pct_wins.setText("-");
	    blue_num_wins.setText("-");
	    blue_pct_wins.setText("-");
	}
    }

    void singleRun() {
	// Picks 0 to 5, the face minus one, each equally likely; it indexes the die row and the moves
	// row.
	int roller = (int)(pseudoRand.nextDouble()*6);
	dice.roll(roller);
	boolean red_won=false;
	// The die still animates after a race ends, but no car moves until Restart.
	if (track.needs_reset) return;
	if (moves[roller][0].getState()) {
	    track.advance_red();
	    red_won=true;
	} 
	else
	    track.advance_blue();
	// Only a finished race is counted, and only with cumulative stats on. in_progress is false
	// right after a move only when that move called winner.
	if ((accumulate[0].getState())&&(!track.in_progress)) {
	    if (red_won) 
		win_data[0]++;
	    else 
		win_data[1]++;
	    total_runs++;
	    chart.setData(2,win_data);
	    red_num_wins.setText(""+win_data[0]);
	    blue_num_wins.setText(""+win_data[1]);
	    // Truncated to one decimal place. For 2 wins in 3 runs: 100.0*10*2/3 is 666.66, cast to
	    // 666, which gives 66.6%. Blue's figure is the remainder, truncated the same way.
	    double red_pct = (double)((int)(100.0*10*win_data[0]/total_runs))/10;
	    double blue_pct = (double)((int)((100-red_pct)*10))/10;
	    red_pct_wins.setText(""+red_pct+"%");
	    blue_pct_wins.setText(""+blue_pct+"%");
	}
    }

    void multiRun(int num_runs,int track_l) {
	// With "No" selected, the tallies restart with this batch; otherwise the batch adds to them.
	if (accumulate[1].getState()) {
	    win_data[0]=0;
	    win_data[1]=0;
	    total_runs=num_runs;
	}
	else 
	    total_runs+=num_runs;
	int red_pos=0,blue_pos=0;
	// Each race rolls until one car reaches track_l, the scrollbar's length, and then both
	// positions go back to zero. With the default odd/even split, each roll is an even chance for
	// either car.
	for (int i=0;i<num_runs;i++) {
	    while ((red_pos!=track_l)&&(blue_pos!=track_l)) {
		int roller = (int)(pseudoRand.nextDouble()*6);
		if (moves[roller][0].getState())
		    red_pos++;
		else blue_pos++;
	    }
	    if (red_pos==track_l)
		win_data[0]++;
	    else 
		win_data[1]++;
	    red_pos=0;
	    blue_pos=0;
	}
	// The chart and labels update once, after the whole batch.
	chart.setData(2,win_data);
	red_num_wins.setText(""+win_data[0]);
	blue_num_wins.setText(""+win_data[1]);
	double red_pct = (double)((int)(100.0*10*win_data[0]/total_runs))/10;
	double blue_pct = (double)((int)((100-red_pct)*10))/10;
	red_pct_wins.setText(""+red_pct+"%");
	blue_pct_wins.setText(""+blue_pct+"%");
    }

    void loadImages() {
	imageTracker = new MediaTracker(this);
	
	imageTracker.addImage(track_images[0],0);
	imageTracker.addImage(track_images[1],0);
	imageTracker.addImage(track_images[2],0);

	try { imageTracker.waitForAll(); } catch (InterruptedException ie) {}
				    
    }
    
    /**
     * Used to display error messages.
     *
     * @param title the title of the dialog window.
     * @param message the error message.
     */
    public void oops(String title, String message) {
        // A new dialog opens only when none is showing, so repeated errors don't stack windows.
        if (msg == null || !msg.isShowing()) {
            msg = new MsgWindow(MsgWindow.getFrame(this.getParent()), 
                                title, message);
            msg.setVisible(true);
        }
    }

    /**
     * Runs the applet as an application.
     */
    public static void main(String[] args) {        
        // Set before the frame is built, so actionPerformed watches for exit-menu events in this
        // run.
        isApplication = true;
        Race race = new Race();
	ShodorApplicationFrame frame = new ShodorApplicationFrame(race, 
                                MenuCreator.createOnlyExitMenu(race));
        frame.validate();
    }
}
