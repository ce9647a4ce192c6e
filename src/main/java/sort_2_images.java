/*
 * Swaps the positions of two objects in the active image. It thresholds nonzero pixels, measures
 * each object's bounding box, copies each box to a temporary window, clears both boxes, then
 * pastes each copy centred on the other object's box. Every step is an ImageJ command on the
 * active window, so the titles Sort_Chr.tif, Temp1 and Temp2 link the steps and the order of
 * window selection matters. Single images and three-slice stacks take separate copy paths.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.measure.Measurements;
import ij.measure.ResultsTable;
import ij.plugin.filter.Analyzer;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

public class sort_2_images implements PlugInFilter, Measurements{
	/**
	 * These are read from ImageJ preferences when the filter is constructed, with the second
	 * argument used when a key is absent.
	 */
	String text = Prefs.get("prefschias.string","Some Text");//Prefs is imported
   String color02 = Prefs.get("prefschias.stringc","Blue");//Prefs is imported
   int     color01    = (int) Prefs.get("prefschias.int", 1); //values are stored as double-precision numbers
   double scale01 = Prefs.get("prefschias.real", 0.123);
   boolean check = Prefs.get("prefschias.boolean",true);
   int resolusion01    = (int) Prefs.get("prefschias.resolusion", 2); //values are stored as double-precision numbers

	ImagePlus imp;
	
    public int setup(String arg, ImagePlus imp) {
        this.imp = imp;
        return DOES_ALL;
    }

    public void run(String arg){
    }
    public void run(ImageProcessor ip) {
			
	IJ.run("Clear Results");
	// ImageJ locks a PlugInFilter's image while run executes, and unlocking lets the commands
	// below change it.
	imp.unlock();	
	// A fixed title lets the code select this window again after each duplicate takes focus.
	IJ.run("Rename...", "title=Sort_Chr.tif");
	// With one pixel equal to one unit, the bounding-box values in the results are plain pixel
	// counts.
	IJ.run("Set Scale...", "distance=0 known=1 pixel=1 unit=cm");
    ImagePlus img = WindowManager.getCurrentImage();
    img.getStack();
    int stackSize =  img.getStackSize();
				
	IJ.setThreshold(1, 255);
    IJ.run("Set Measurements...", "area min centroid bounding fit limit redirect=None decimal=3");	
    // Each particle of at least one pixel adds one row to a freshly cleared results table.
    IJ.run("Analyze Particles...", "minimum=1 maximum=999999 bins=20 show=Nothing display clear");
    IJ.resetThreshold();  
    new Analyzer();
    ResultsTable rt  = Analyzer.getResultsTable();
	int jmax = rt.getCounter();
    if (jmax != 2) {
    	IJ.resetThreshold();
    	IJ.error("2Chromosomes ROI required");
       return;
    }


	if (jmax == 2) {

	// These columns need bounding to stay in Set Measurements.
	float[] widths = rt.getColumn( ResultsTable.ROI_WIDTH );
	float[] heights = rt.getColumn( ResultsTable.ROI_HEIGHT );
	float[] lefts = rt.getColumn( ResultsTable.ROI_X );
	float[] tops = rt.getColumn( ResultsTable.ROI_Y );

	int widthC1, heightC1, widthC2, heightC2, XC1, YC1, XC2, YC2;

	// Row 0 is the first object and row 1 the second; rounding gives integer pixel rectangles.
	widthC1 = Math.round( widths[0] );		widthC2 = Math.round( widths[1] );	
	heightC1 = Math.round( heights[0] );		heightC2 = Math.round( heights[1] );	
	XC1 = Math.round( lefts[0] );			XC2 = Math.round( lefts[1] );
	YC1 = Math.round( tops[0] );			YC2 = Math.round( tops[1] );

	IJ.run("set foreAndBack ");		
	IJ.setThreshold(1, 255);	


	
	IJ.makeRectangle(XC1, YC1, widthC1, heightC1);
	IJ.run("Duplicate...", "title=Temp1 duplicate");
	
	// Duplicate leaves Temp1 active, so the original must be selected again before clearing.
	IJ.selectWindow("Sort_Chr.tif");
	IJ.makeRectangle(XC1, YC1, widthC1, heightC1);
	// Only sizes 1 and 3 are cleared; the stack option clears all three slices.
	if(stackSize == 1) IJ.run("Clear");
    if(stackSize == 3) IJ.run("Clear","stack");
	IJ.makeRectangle(XC2, YC2, widthC2, heightC2);
	IJ.run("Duplicate...", "title=Temp2 duplicate");
	
	IJ.selectWindow("Sort_Chr.tif");
	IJ.makeRectangle(XC2, YC2, widthC2, heightC2);
	if(stackSize == 1) IJ.run("Clear");
    if(stackSize == 3) IJ.run("Clear","stack");
	IJ.resetThreshold();	



	
	// Copy and Paste act on the current slice only, so both stacks start at slice 1 and advance
	// together.
	if(stackSize == 3){
			IJ.selectWindow("Temp1");
			IJ.run("Set Slice...", "slice=1");
			IJ.selectWindow("Sort_Chr.tif");
			IJ.run("Set Slice...", "slice=1");
			for (int j = 0;  j< 3; j++) {		
			IJ.selectWindow("Temp1");
			IJ.run("Select All");
			IJ.run("Copy");
			// The guard keeps the loop from stepping past the third slice.
			if(j<2) IJ.run("Next Slice [>]");
			IJ.selectWindow("Sort_Chr.tif");
			// Centres the first box on the second: with widths 10 and 20 at X=100, x = 100 +
			// (20-10)/2 = 105, spanning 105 to 115.
			IJ.makeRectangle( XC2 + ((widthC2 - widthC1)/2) , YC2 + ((heightC2 - heightC1)/2), widthC1, heightC1);
			IJ.run("Paste");
			if(j<2) IJ.run("Next Slice [>]");
			}
	}
	if(stackSize == 1){
			IJ.selectWindow("Temp1");	
			IJ.makeRectangle( 0, 0, widthC1, heightC1);
			IJ.run("Copy");
			IJ.selectWindow("Sort_Chr.tif");			
			IJ.makeRectangle( XC2 + ((widthC2 - widthC1)/2), YC2 +((heightC2 - heightC1)/2), widthC1, heightC1);
			IJ.run("Paste");	
	}
	// Mirrors the step above by centring Temp2 on the first box; a wider second object gives a
	// negative offset, e.g. (10-20)/2 = -5.
	if(stackSize == 3){
	IJ.selectWindow("Temp2");
	IJ.run("Set Slice...", "slice=1");
	IJ.selectWindow("Sort_Chr.tif");
	IJ.run("Set Slice...", "slice=1");
	for (int j = 0;  j< 3; j++) {
		
	IJ.selectWindow("Temp2");
	IJ.run("Select All");
	IJ.run("Copy");
	if(j<2) IJ.run("Next Slice [>]");
	IJ.selectWindow("Sort_Chr.tif");
	IJ.makeRectangle( XC1 + ((widthC1 - widthC2)/2) , YC1 + ((heightC1 - heightC2)/2), widthC2, heightC2);
	
	IJ.run("Paste");
	if(j<2) IJ.run("Next Slice [>]");
	}
	}
		if(stackSize == 1){
		IJ.selectWindow("Temp2");	
		IJ.makeRectangle( 0, 0, widthC2, heightC2);
		IJ.run("Copy");
		IJ.selectWindow("Sort_Chr.tif");			
		IJ.makeRectangle( XC1 + ((widthC1 - widthC2)/2) , YC1 + ((heightC1 - heightC2)/2), widthC2, heightC2);
		IJ.run("Paste");
	}
	
	// Closing both temporary windows returns focus to the sorted image.
	IJ.selectWindow("Temp1");
	IJ.run("Close");
	IJ.selectWindow("Temp2");
	IJ.run("Close");
	IJ.selectWindow("Sort_Chr.tif");
	IJ.resetThreshold();	
	if(stackSize == 1)	IJ.run("set foreAndBack ");	

	}
		
    }
}
