/*
 * Adds a panel of buttons under the current image window for measuring chromosomes drawn as line
 * selections. The CP button reads the intensity profile along the selected ROI Manager line on the
 * counterstain slice. It splits that profile into runs of background, short arm, gap and long arm.
 * It appends lengths and the arm ratio to parallel arrays indexed by the static counter CP_No,
 * then rewrites the whole Results table from them. For 3- or 4-slice stacks it also builds
 * per-channel profiles, a merged profile image and a Colorgram strip; for single images it builds
 * a Graygram. The other buttons run installed commands, and Reset result clears the table and
 * restarts numbering.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.Prefs;
import ij.WindowManager;
import ij.gui.ImageCanvas;
import ij.gui.ProfilePlot;
import ij.gui.Roi;
import ij.gui.StackWindow;
import ij.plugin.PlugIn;
import ij.plugin.frame.RoiManager;
import ij.text.TextWindow;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class add_button_panelCP implements PlugIn {
    //--ini---set parms---//
    String text=Prefs.get("prefschias.string", "Some Text");
    String color02=Prefs.get("prefschias.stringc", "Blue");
    /**
     * Counterstain slice used by CP for 3- or 4-slice stacks (1 to 3); a value of 4 or more makes
     * CP stop with an error. It is also the slice shown when the panel opens.
     */
    int color01 =(int)Prefs.get("prefschias.int", 3);
     double scale01 =Prefs.get("prefschias.real", 0.123);
     boolean check = Prefs.get("prefschias.boolean", true);
    /**
     * scale01*resolusion01 is shown as pixels/μm and divides every pixel length. With the defaults
     * it is 0.123*2 = 0.246.
     */
    int resolusion01 =(int)Prefs.get("prefschias.resolusion", 2);

	/**
	 * Number of rows written so far, which is also the next free array index. It is static, so
	 * every panel window shares it; run() and Reset result set it back to 0.
	 */
	static int CP_No;
	
	/**
	 * Each array keeps one value per CP row at index CP_No-1, so the table can be rewritten in
	 * full on every click; each holds 100 rows.
	 */
	public int [] CP_No_= new int [100];
	public double [] ArmRatio_= new double [100];
	public int [] chrL_= new int [100];
	public int [] shortL_= new int [100];
	public int [] longL_= new int [100];
	/**
	 * Holds the micron length times 1000 truncated to a whole number (chrM), not the micron value
	 * itself.
	 */
	public double [] chrLM_= new double [100];
	public double [] shortLmicro_= new double [100];
	public double [] longLmicro_= new double [100];		
 	public String [] roiname_= new String [100];
	public double [] chrmicro_= new double [100];

static final int WIDTH = 400;
static final int HEIGHT = 610;

	/**
	 * Sets the measurement list, restarts numbering at 1 and replaces the current image's window
	 * with one carrying the button panel.
	 */
	public void run(String arg) {
//================================================================
		IJ.run("Set Measurements...", "area mean standard modal min centroid redirect=None decimal=3");

//----------------------------------------//
	CP_No = 0;
//----------------------------------------//

	ImagePlus imp = IJ.getImage();
	ImageCanvas ic = new CustomCanvas(imp);
	new CustomStackWindow(imp, ic);

}

	class CustomCanvas extends ImageCanvas {
	CustomCanvas(ImagePlus imp) {
		super(imp);
	}
	}

	class CustomStackWindow extends StackWindow implements ActionListener {
	private Button button1, button2, button3, button4, button5, button6, button7, button8, button9;
	
	CustomStackWindow(ImagePlus imp, ImageCanvas ic) {
		super(imp,ic);
		addPanel();
	}

	/**
	 * With GridLayout(2, 4) and nine buttons, AWT keeps the 2 rows and widens to (9+1)/2 = 5
	 * columns.
	 */
	void addPanel() {
		Panel panel = new Panel();
		panel.setLayout(new GridLayout(2, 4));
		button1 = new Button("Draw midlib line");
		panel.add(button1);
		button2 = new Button("Add Line");
		panel.add(button2);
		button3 = new Button("CP");
		panel.add(button3);
		button4 = new Button("Save with Line");
		panel.add(button4);
		add(panel);
		button5 = new Button("Enhanced LUT");
		panel.add(button5);
		add(panel);
		button6 = new Button("zoom In");
		panel.add(button6);
		add(panel);
		button7 = new Button("zoom Out");
		panel.add(button7);
		add(panel);
		button8 = new Button("Scroll");
		panel.add(button8);
		add(panel);
		button9 = new Button("Reset result");
		panel.add(button9);
		add(panel);	
		IJ.setSlice(color01);
	
//------draw midlib----------//
		button1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		IJ.run("C07 draw midribline ");
		imp.updateAndDraw();
			 }
		});
//------add line to ROI Manager----------//
		button2.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		// Adds the current selection to the ROI Manager so CP can pick it up.
		IJ.runMacro("roiManager('add');");
		imp.updateAndDraw();
			 }
		});
//------Centromere Pattern setup----------//
		button3.addActionListener(new ActionListener() {
    
		// Only lines whose profile starts and ends on zero-valued background produce a table row;
		// otherwise only a profile plot is shown.
		public void actionPerformed(ActionEvent e) {
			//----------------------------------------//
		double ArmRatio =0;
		int shortPixel =0;
		int longPixel =0;
		int leading0pixel=0;
		double chrmicro=0;
		int lastchrl=0;
		double [] profile= new double [100];
		double [] plotR= new double [100];
		double [] plotG= new double [100];
		double [] plotB= new double [100];
		double [] plotV= new double [100];

//------create resultWindow at first CP-run------//
		if (CP_No ==0){
		// On the first CP of a run, Measure then Clear Results makes sure an empty Results window
		// exists before rows are written.
		IJ.run("Measure");
		IJ.run("Clear Results");
		}

		RoiManager roiManager = new RoiManager(); // Open the ROI Manager
		Roi[] rois = RoiManager.getInstance().getSelectedRoisAsArray();	// Get a list of ROIs
		if (rois.length==0) {
		IJ.error("CP", "Add a line to the ROI Manager first.");
		return;
		}
		Roi roiMacro = rois[0];  
				
		//----Rename roi----move the selected ROI to the end of the ROI Manager list
		IJ.runMacro("Roi1 =roiManager('index'); roiN = Roi.getName; roiManager('add'); roiManager('rename',roiN); roiManager('select',Roi1); roiManager('delete')");
		IJ.run("Restore Selection");
		IJ.showStatus(scale01*resolusion01  + "pixels/\u03bcm");

		ImagePlus imp = WindowManager.getCurrentImage();
		ImageStack stack = imp.getStack();
		int slice = imp.getStackSize();
		String windowName = imp.getTitle();
		IJ.run("Select None");
		IJ.run("Restore Selection");
		// Accepts only single images (1 slice) or 3- and 4-slice stacks, as produced by splitting
		// an RGB image with or without an extra index slice.
		if (slice !=1 && slice != 3 && slice != 4) {
		IJ.error("8-bit grayscale or RGB stack required");
		return;
		}

		int sliceno=0;
		IJ.run("Line Width...", "line=1");
		imp.unlock();
		// For example, color01 = 2 switches the stack to slice 2, so the profile below is read
		// from that counterstain channel.
		if (slice == 3 || slice == 4) {
		sliceno = color01 ;
		if (sliceno == 1) {
		IJ.run("Set Slice...", "slice=1");
		sliceno=1;
		}
		if (sliceno == 2) {
		IJ.run("Set Slice...", "slice=2");
		sliceno=2;
		}
		if (sliceno == 3) {
		IJ.run("Set Slice...", "slice=3");
		sliceno=3;
		}
				
		if (sliceno >= 4) {
		IJ.error("Select Counter stain slice ");
		return;
		}

		imp.unlock();						
		IJ.setSlice(sliceno);					
		}//--- if (slice == 3 || slice == 4)

		IJ.run("Select None");
		IJ.run("Restore Selection");
//----------------------------profile---------------//
		ProfilePlot profileplot = new ProfilePlot(imp);
		profile = profileplot.getProfile();

		int length=profile.length;
		int i,j;

		// A nonzero first or last value means the line ends on the chromosome, so the arms can't
		// be separated; the profile is only plotted.
		if (profile[0] > 0){
					IJ.run("Plot Profile");	
		}	
		else {

		int a=profile.length-1;
		if (profile[a]> 0){
					IJ.run("Plot Profile");	
		}

	else {	

			//---background pixels before the short arm
			int m=0;
			// Each run counter only advances while j equals n, so counting stops at the first
			// value that breaks the run. Example: profile [0,0,5,7,0,9,0] gives leading0pixel 2,
			// shortPixel 2, gap 1, longPixel 1.
			for (i = 0; i < profile.length ; i++) {
			if (profile[i]==0 && i==m){
			leading0pixel++;
			m++;
			}}

			//---short arm pixels
			int n=leading0pixel;
			for (j = leading0pixel; j <profile.length ; j++) {
			if (profile[j] > 0 && j == n) {
			shortPixel++;
			n++;	
			}}

			//---background pixels between the arms
			int gap=0;
			n=leading0pixel+shortPixel;
			for (j = n; j <profile.length ; j++) {
			if (profile[j] == 0&& j == n) {
			gap++;
			n++;
			}}

			//---long arm pixels
			n=leading0pixel+shortPixel+gap;
			for (j = n; j <profile.length ; j++) {
			if (profile[j] > 0 && j == n) {
			longPixel++;
			n++;	
			}}

			double p0=longPixel;
			double p1=shortPixel;
			
 //------display profile plot----------//		
		if (leading0pixel==0){
				IJ.run("Plot Profile");	
		}
	
		else {
		// The ratio is long over short, truncated to 3 decimals; for example, 6 long and 4 short
		// pixels give 1.5.
		ArmRatio = (int)(p0/p1 * 1000)/1000.0;
//=============================================================
 	int chrP =shortPixel+longPixel;
	// Pixel counts are divided by scale01*resolusion01 and truncated to 3 decimals; with the
	// defaults, 10 pixels / 0.246 = 40.650… becomes 40.65.
	double shortP =(int)(shortPixel /(scale01 *resolusion01) * 1000)/1000.0;
	double longP =(int)(longPixel /(scale01 *resolusion01) * 1000)/1000.0;

	// Keeps the micron length as a whole number of thousandths; chrmicro divides it back, so 10
	// pixels give chrM 40650 and chrmicro 40.65.
	double chrM = (int)(chrP /(scale01 *resolusion01) * 1000);
	chrmicro =chrM/1000.0;

	String roiname2 = roiMacro.getName();

	// Counted only when a row is written.
	CP_No ++;
	// The new row goes at index CP_No-1 after the increment, so the first row is index 0 and is
	// numbered 1.
	CP_No_ [CP_No-1] = CP_No;
   
 	chrL_ [CP_No-1]=chrP;
 	shortL_ [CP_No-1]=shortPixel;
 	chrLM_ [CP_No-1]=chrM;
 	shortLmicro_ [CP_No-1]=shortP;
 	ArmRatio_ [CP_No-1]=ArmRatio;
 	longL_ [CP_No-1]=longPixel;
 	longLmicro_ [CP_No-1]= longP;
 	chrmicro_ [CP_No-1]=chrmicro;
 	roiname_ [CP_No-1]=roiname2;

	//---Print out all results------------------------------------//
 	if (CP_No>=1){
		// The table is cleared and every stored row rewritten, so rows from earlier CP clicks stay
		// in order under one header.
		IJ.run("Clear Results");
		}
	IJ.write("No."+"\t"+"ROI_name"+"\t"+"ArmRatio"+"\t"+"Length_Pixel"+"\t"+"ShotArm"+"\t"+"LongArm"+"\t"+"Length_\u03bcm"+"\t"+"ShortArm_\u03bcm"+"\t"+"LongArm_\u03bcm"+"\t"+"Scale");

	for ( i=0; i<CP_No ; i++) {

	IJ.write(CP_No_[i]+"\t"+roiname_ [i]+"\t"+ArmRatio_ [i]+"\t"+chrL_ [i]+"\t"+shortL_ [i]+"\t"+longL_ [i]+"\t"+chrmicro_ [i]+"\t"+shortLmicro_ [i]+"\t"+longLmicro_ [i]+ "\t"+scale01 *resolusion01 +"\n");
 	// After the loop this holds the newest row's total pixel length, which sets the height of the
 	// gram image.
 	lastchrl =chrL_ [i];
		}

//---------------------------------------//
	double chrM_a =chrmicro_ [CP_No-1];
	double AR_a =ArmRatio_ [CP_No-1];
//---Rename roi----------------------------//
        IJ.runMacro("Roi1 =roiManager('count'); roiManager('select',Roi1-1);");
        IJ.runMacro("roiN = Roi.getName; roiN2 = roiN+' "+ "(CP" + CP_No + "; " + chrM_a +"\u00b5m, AR= " + AR_a + " )'; roiManager('Rename',roiN2);");	
//======for V stack================================================================
if (slice == 3 || slice == 4) {

//======To red============
	IJ.selectWindow(windowName);
	IJ.setSlice(1);
	IJ.run("Select None");
	IJ.run("Restore Selection");
//---------------------------------profile--//
		ProfilePlot profile_R = new ProfilePlot(imp);
		plotR = profile_R.getProfile();
	
	//----Plot Profile 8-bit----
		IJ.run("Plot Profile");	
		IJ.run("Rename...", "title=profileR");
	
	//======To green============
		IJ.selectWindow(windowName);
		IJ.setSlice(2);
		IJ.run("Select None");
		IJ.run("Restore Selection");
		ProfilePlot profile_G = new ProfilePlot(imp);
		plotG = profile_G.getProfile();

 	//----Plot Profile 8-bit----
		IJ.run("Plot Profile");	
		IJ.run("Rename...", "title=profileG");

	//======To blue============
		IJ.selectWindow(windowName);
		IJ.setSlice(3);
		IJ.run("Select None");
		IJ.run("Restore Selection");
		ProfilePlot profile_B = new ProfilePlot(imp);
		plotB = profile_B.getProfile();

 		//----Plot Profile 8-bit----
		IJ.run("Plot Profile");	
		IJ.run("Rename...", "title=profileB");
 
//========value1==============	
		IJ.selectWindow(windowName);
		// slice is the stack size, so a 4-slice stack reads its 4th slice here, while a 3-slice
		// stack reads slice 3 again.
		IJ.setSlice(slice);
		IJ.run("Select None");
		IJ.run("Restore Selection");

		
		ProfilePlot profile_val = new ProfilePlot(imp);
		plotV = profile_val.getProfile();

		IJ.setSlice(sliceno);
			// Channel values are zeroed wherever the counterstain profile is background, so only
			// chromosome pixels keep colour. This relies on every profile having the same length
			// along the same line.
			for (i = 0; i <profile.length ; i++) {
			if (profile[i]== 0 ){
			plotR[i]= 0;
			plotG[i]= 0;
			plotB[i]= 0;
			if(slice ==4){
			plotV[i]= 0;
			}
			}
		}
	
	StringBuffer sb = new StringBuffer();
	String title = "No.\tR\tG\tB";
		if(slice ==4){
		title = "No.\tINDEX\tR\tG\tB";
		}

		//----Print out rgb_profile------------------------//
		if(slice ==3){
		for (i = 0; i < profile.length; i++) {
		sb.append(i +"\t" +plotR[i]+"\t" +plotG[i] +"\t" +plotB[i] +"\n");}	
		}

		if(slice ==4){
		for (i = 0; i < profile.length; i++) {
		sb.append(i +"\t" +plotV[i]+"\t" +plotR[i]+"\t" +plotG[i] +"\t" +plotB[i] +"\n");}	
		}
	
	 String profileRGB="ProfileRGB_"+ CP_No +"  Result";
	 TextWindow table= new TextWindow(profileRGB, title, sb.toString(), 250, 200);

	//---colgram rgb////---// 
	IJ.selectWindow("profileR");
	IJ.run("RGB Color");
	IJ.run("RGB Stack");
	
	IJ.setSlice(2);
	IJ.selectWindow("profileG");
	IJ.run("Select All");
	IJ.run("Copy");
	IJ.run("Close");

	IJ.selectWindow("profileR");
	IJ.run("Paste");

	IJ.setSlice(3);
	IJ.selectWindow("profileB");
	IJ.run("Select All");
	IJ.run("Copy");
	IJ.run("Close");
 
	IJ.selectWindow("profileR");
	IJ.run("Paste");
	
	IJ.run("RGB Color");
	IJ.run("Invert");
	IJ.run("Rename...", "title=profileRGB_"+ CP_No);
}
		
		if (slice == 1){
				IJ.selectWindow(windowName);
				IJ.run("Plot Profile");	
		}
	IJ.showStatus(" " + ArmRatio +" " + length);
		IJ.selectWindow("Results");

if (slice == 3 || slice == 4) {
 
 	String colgram="Colorgram_"+ CP_No ;
 	// One extra row holds the black separator between the arms. Example: short 4 and long 6 give
 	// height 11, with rows 0–3 short, row 4 black and rows 5–10 long.
 	if (longPixel>0){
		IJ.newImage(colgram, "RGB White", 12, lastchrl+1,1);
		} 
	else{
		IJ.newImage(colgram, "RGB White", 12, lastchrl,1);
		}
	// Each row is filled with that position's R, G and B values, offset past the leading
	// background.
	for (j = 0; j < shortPixel; j++) {
	IJ.makeRectangle(0, j, 12, 1);
	IJ.setForegroundColor((int)plotR[j+leading0pixel], (int)plotG[j+leading0pixel], (int)plotB[j+leading0pixel]);
	IJ.run("Fill");
	IJ.setForegroundColor(255, 255, 255);
	}

	if (longPixel>0){
	IJ.makeRectangle(0, shortPixel, 12, 1);
	IJ.setForegroundColor(0, 0, 0);
	IJ.run("Fill");

//----long arm---------------
	for (j = 0; j <longPixel; j++) {
	IJ.makeRectangle(0, j+shortPixel+1, 12, 1);
	// Long-arm indices skip the leading background, the short arm and the gap.
	IJ.setForegroundColor((int)plotR[j+leading0pixel+shortPixel+gap], (int)plotG[j+leading0pixel+shortPixel+gap], (int)plotB[j+leading0pixel+shortPixel+gap]);
	IJ.run("Fill");
	IJ.setForegroundColor(255, 255, 255);
	}

	}

	// For 4-slice stacks, columns 10–11 are overwritten in gray from the 4th slice, next to the
	// colour band.
	if(slice ==4){
		IJ.selectWindow(colgram);
	 	
		for (j = 0; j < shortPixel; j++) {
			IJ.makeRectangle(10, j, 2, 1);
			int idx = (int)plotV[j+leading0pixel];
			IJ.setForegroundColor(idx, idx, idx);
			IJ.run("Fill");
			IJ.setForegroundColor(255, 255, 255);
			}

		if (longPixel>0){
  			IJ.makeRectangle(10, shortPixel, 2, 1);
			IJ.setForegroundColor(0, 0, 0);
			IJ.run("Fill");

		//----long arm---------------
			for (j = 0; j <longPixel; j++) {
			IJ.makeRectangle(10, j+shortPixel+1, 2, 1);
			int idx = (int)plotV[j+leading0pixel+shortPixel+gap];
			IJ.setForegroundColor(idx, idx, idx);
			IJ.run("Fill");
			IJ.setForegroundColor(255, 255, 255);
			}
  	}
		}

IJ.selectWindow("Results");

}//if (slice == 3 || slice == 4)

  		if (slice == 1){

		// Height is always total length + 1; rows are filled as in the Colorgram, using the
		// single-channel profile.
		IJ.newImage("Graygram_"+CP_No, "RGB White", 12, lastchrl+1,1);

		for (j = 0; j < shortPixel; j++) {
		IJ.makeRectangle(0, j, 12, 1);
		int idx = (int)profile[j+leading0pixel];
		IJ.setForegroundColor(idx, idx, idx);
		IJ.run("Fill");
		IJ.setForegroundColor(255, 255, 255);
		}

		if (longPixel>0){
		IJ.makeRectangle(0, shortPixel, 12, 1);
		IJ.setForegroundColor(0, 0, 0);
		IJ.run("Fill");

	//----long arm---------------
		for (j = 0; j <longPixel; j++) {
		IJ.makeRectangle(0, j+shortPixel+1, 12, 1);
		int idx = (int)profile[j+leading0pixel+shortPixel+gap];
		IJ.setForegroundColor(idx, idx, idx);
		IJ.run("Fill");
		IJ.setForegroundColor(255, 255, 255);
		}
	}

		}	// if (slice == 1
						
 	}
	}
 }
 }
});
//------save new image with Overlay-ROI-----//
			button4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			IJ.run("save with overlay");
					imp.updateAndDraw();
			 }
			});
			
//------ enhanced LUT and composite display-----//
			button5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			
			IJ.run("Enhanced LUT");
			// Opens a new panel window on the current image, then shows the channel tool and
			// composite display.
			IJ.run("add button panelCP");

			IJ.run("Channels Tool...", "");
			IJ.runMacro("Stack.setDisplayMode('composite');");
			
			 }
			});
		
//zoom in-----//
			button6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			IJ.run("In [+]", "");
			 }
			});
			
//zoom out-----//
			button7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			IJ.run("Out [-]", "");
			 }
			});
	
 //hand-----//
			button8.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				IJ.setTool("hand");
			 }
			});
 
 //reset results-----//
			button9.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			// Closes the table, restarts numbering at 0 and reopens the panel, so the next CP row
			// is No. 1.
			IJ.selectWindow("Results");
			IJ.run("Close");
			CP_No = 0;
			IJ.run("add button panelCP");
			
			 }
			});
			
			// After packing, the image is zoomed out once if the window's bottom edge goes below
			// the screen.
			pack();
//-----Zoom out if the window does not fit on the screen.

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Point loc = getLocation();
	Dimension size = getSize();
	
	if (loc.y+size.height>screenSize.height)
		ic.zoomOut(0, 0);
		
		}	
	}
}
