/*
 * Cuts each ROI Manager selection out of the plate image into its own slice of a new stack,
 * CHRstack. Each cut-out is rotated by its fitted-ellipse angle, flipped when its ROI name asks
 * for it, and scaled, and the slices are laid out as a montage renamed Sort_AREA. Dialogs ask in
 * turn for the counterstain slice, the number of ROIs, the layout and its dimensions. One Results
 * row per ROI supplies the widths and heights that size each slice and the angles that set each
 * rotation, so ROI i, row i and slice i+1 stay aligned. Only 8-bit images with one or three slices
 * pass the type check.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.Prefs;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.measure.Measurements;
import ij.measure.ResultsTable;
import ij.plugin.filter.Analyzer;
import ij.plugin.filter.PlugInFilter;
import ij.plugin.frame.RoiManager;
import ij.process.ImageProcessor;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

public class SortROI_ implements PlugInFilter, Measurements {
    /**
     * These are read from ImageJ preferences when the plugin is constructed: color01 is the slice
     * shown on label.tif while cutting, and resolusion01 multiplies the slice size and scales each
     * cut-out.
     */
    String text = Prefs.get("prefschias.string", "Input into your environment.");
    String color02 = Prefs.get("prefschias.stringc", "Blue");   
    int color01 = (int)Prefs.get("prefschias.int", 3);
    double scale01 = Prefs.get("prefschias.real", 0.123);
    boolean check = Prefs.get("prefschias.boolean", true);
    int resolusion01 = (int)Prefs.get("prefschias.resolusion", 2);
    ImagePlus imp;
    /**
     * Static, so the last entered count is shared by every instance in the running ImageJ.
     */
    public static int chrnum;       

    public int setup(String arg, ImagePlus imp) {
        this.imp = imp;
        return DOES_ALL;
    } 
 
    public void run(String arg) {
    }

    public void run(ImageProcessor ip) {
	// Hyperstack to Stack turns channels into plain slices for the slice commands below; unlock
	// lets the IJ.run commands act on the image this filter holds locked.
	IJ.run("Hyperstack to Stack", "");
        imp.unlock();        
        int coltemp = color01;
        GenericDialog gd1 = new GenericDialog("Enter Counter stain Slice.", IJ.getInstance());
        gd1.addNumericField("Enter Counter stain Slice(1-3) =  ", coltemp, 0);
        gd1.showDialog();
        if (gd1.wasCanceled()) return;
        coltemp=(int)gd1.getNextNumber();
        IJ.setSlice(coltemp);
	IJ.run("Select None");
        IJ.run("Clear Results");
        imp.unlock();
        IJ.run("Set Measurements...", "area min centroid angle bounding fit limit redirect=None decimal=3"); 
        new Analyzer();
        ResultsTable rtt = Analyzer.getResultsTable();
	RoiManager rm = RoiManager.getRoiManager();
	// Defaults to the manager's ROI count; the loops below select ROIs 0 to chrnum-1, so the
	// entered number must not exceed it.
	chrnum=rm.getCount();
        boolean sortAgain = false;
        GenericDialog gd2 = new GenericDialog("Enter chromosome number.", IJ.getInstance());
        gd2.addNumericField("Chromosome Number(2n)", chrnum, 0);
        gd2.addCheckbox("Sort again",sortAgain);
        gd2.showDialog();
        if (gd2.wasCanceled()) return;
        chrnum=(int)gd2.getNextNumber();
        // Sort again sets the factor to 1, so the slice size is not doubled and Scale leaves
        // cut-outs at their size.
        if (gd2.getNextBoolean()) {
            resolusion01=1;
        }
        
        IJ.run("ROI Manager...");
        IJ.selectWindow("ROI Manager");
        imp.unlock();
        IJ.run("Select All");
        IJ.run("Rename...", "title=plate.tif");
	IJ.run("Set Scale...", "distance=0 known=1 pixel=1 unit=cm");
        // This local imp shadows the field and is the renamed active image that the checks below
        // inspect.
        ImagePlus imp = WindowManager.getCurrentImage();
        ImageStack stack = imp.getStack();
        int type = imp.getType();
        int nSlices = imp.getStackSize();
        if (type>ImagePlus.GRAY8 || (nSlices!=1 && nSlices!=3)) {
            IJ.error("8-bit grayscale or RGB stack required");
            return;
        }
        int currentSlice=0;        
        if (nSlices==3) {
            // Each Set Slice to 1 followed by currentSlice-1 Next Slice presses returns to the
            // slice that was active before conversion; slice 3 takes two presses.
            currentSlice = imp.getCurrentSlice();
            IJ.run("to RGB Stack");
            IJ.run("Set Slice...", "slice=1");
	    for (int i = 0; i < currentSlice-1; i++) {
	    IJ.run("Next Slice [>]");}
            IJ.run("Duplicate...", "title=label.tif duplicate");
            IJ.run("Set Slice...", "slice=1");
	    for (int i = 0; i < currentSlice-1; i++) {
	    IJ.run("Next Slice [>]");}
            IJ.run("Set Slice...", "slice=1");
	    for (int i = 0; i < currentSlice-1; i++) {
	    IJ.run("Next Slice [>]");}
        }
        if (nSlices==1) { 
            IJ.run("Duplicate...", "title=label.tif duplicate");}
        IJ.run("Select All");
        IJ.run("Threshold...");
        // With limit in Set Measurements, only pixels from 1 to 255 are measured, so zero
        // background is left out.
        IJ.setThreshold(1,255);
        int i=0;    
        

	IJ.run("Clear Results");
        // Row i of Results belongs to ROI i; fit adds the Angle column, and bounding adds the
        // width and height columns read next.
        for (i = 0; i + 1 <= chrnum; i++) {
        IJ.runMacro("roiManager('Select',"+i+");");
        IJ.run("Set Measurements...", "area min centroid bounding fit limit redirect=None decimal=3"); 
        IJ.run("Measure");
	};
        IJ.write("---");
        float[] widths = rtt.getColumn(ResultsTable.ROI_WIDTH);
        float[] heights = rtt.getColumn(ResultsTable.ROI_HEIGHT);
        double maxWidth=0;
        double maxHeight=0;
        // Both maxima are taken over the first chrnum rows, and maxHeight is lifted to maxWidth
        // whenever it is smaller; for example, widths up to 30 and heights up to 20 leave both at
        // 30.
        for (i=0; i < chrnum; i++) 
            {
            if (maxWidth < widths[i]) {
                maxWidth = widths[i];
            }
            if (maxHeight < heights[i]) {
                maxHeight = heights[i];
            }
            if (maxHeight<maxWidth) {
                maxHeight=maxWidth;
            }
        }
            int w=1;
            int h=1;
            // For example, maxWidth 40, maxHeight 50 and factor 2 give w = round(113.2) = 113 and
            // h = 150.
            double dtow0=(maxWidth*resolusion01)*1.415;
            double dtoh0=(maxHeight*resolusion01)*1.500;
	    w= (int) Math.round(dtow0);
	    h= (int) Math.round(dtoh0);
            int lastRed=255;
            if (nSlices==3) {
	    IJ.newImage("CHRstack", "RGB Black", w, h, chrnum);}
            if (nSlices==1) {
                // Entry 255 of the red table is 0 when value 255 has no red, as in an inverted
                // gray LUT; masking with 0xff turns the signed byte into 0 to 255, and CHRstack
                // then gets an inverted LUT to match.
                ColorModel cm1 = ip.getColorModel();
                IndexColorModel icm = (IndexColorModel)cm1;
                byte[] reds = new byte[256];
                icm.getReds(reds);
                lastRed = reds[255]&0xff;
	    IJ.newImage("CHRstack", "8-bit Black", w, h, chrnum);
            IJ.run("Grays ");
            if (lastRed==0) {
                IJ.run("Invert LUT");}}
        IJ.selectWindow("CHRstack");
        if (nSlices==3) {
            IJ.run("RGB Color");
            IJ.setBackgroundColor(0, 0, 0);
            IJ.setForegroundColor(255, 255, 255);
        }
        if (nSlices==1) {
            IJ.run("set foreAndBack ");
        }
        IJ.run("Select All");
        IJ.run("Clear", "stack");
        IJ.run("Set Slice...", "slice=1");
        IJ.run("Tile");
        IJ.selectWindow("plate.tif");
        // Angles are read before Clear Results empties the table.
        float[] angles = rtt.getColumn(ResultsTable.ANGLE);
        IJ.resetThreshold();
        if (nSlices==3) {
	IJ.selectWindow("plate.tif");
        IJ.run("RGB Color");
        IJ.setBackgroundColor(0, 0, 0);}
        IJ.run("Clear Results");
        double a;
        for (i = 0; i + 1 <= chrnum; i++) {
         IJ.selectWindow("label.tif");
         IJ.setSlice(color01);
	 IJ.runMacro("roiManager('Select',"+i+");");
         // An angle of 30 degrees gives a rotation of -60.
         a=angles[i]-90;
         IJ.setSlice(color01);
         IJ.selectWindow("plate.tif");
	 // Restore Selection carries the ROI just selected on label.tif over to plate.tif, so the copy
	 // takes that outline from the plate.
	 IJ.run("Restore Selection");
         IJ.run("Copy");
         IJ.selectWindow("CHRstack");
         if (nSlices==1) {
             ColorModel cm = ip.getColorModel();
             IndexColorModel icm2 = (IndexColorModel)cm;
             byte[] reds2 = new byte[256];
             icm2.getReds(reds2);
             lastRed=reds2[255]&0xff;
             IJ.run("Grays ");
         }
         IJ.run("Set Slice...", "slice=1");
         IJ.selectWindow("CHRstack");
	 // ROI i is pasted into slice i+1; the macro below relies on this when it selects ROI
	 // Slice1-1.
	 IJ.setSlice(i+1);
	 IJ.run("Paste");
         IJ.run("Select All");
         IJ.run("Rotate... ", "angle="+a+" interpolation=None slice");
         // turn the slice upside down when its ROI name ends with "_rotate"
         IJ.runMacro(" Cwindow1 = getImageID(); Slice1 = getSliceNumber(); roiManager('select', Slice1-1) ; roiN1= Roi.getName(); selectImage(Cwindow1); setSlice(Slice1); run('Select All'); if (endsWith(roiN1,'_rotate' )) { run('Rotate... ', 'angle=180 grid=1 interpolation=None fill slice');} else { } ");
         IJ.run("Select All");
         IJ.run("Scale...", "x="+resolusion01+" y="+resolusion01+"");
         if (nSlices==1 ) {
             if  (lastRed == 0) {
                 IJ.run("Invert LUT");}
         }
         IJ.run("Median...", "radius=2.5");
        }                  	
 	IJ.write("---");
        IJ.resetThreshold();
	IJ.selectWindow("Threshold");
        IJ.run("Close");
	IJ.selectWindow("CHRstack");
        IJ.resetThreshold();
        IJ.run("Select All");
        // Default grid: 46 ROIs give ex = 7 columns, and the loop below stops at 7 rows since 6 ×
        // 7 = 42 is too few.
        int ex = (int) Math.ceil(Math.sqrt(chrnum));
        int exr = 2;
        int exc = 1;
        int rc=2;
        double rc_per=150.00;        
        // smallest row count that holds chrnum slices in ex columns
        int exrow;
	for (exrow = 1; exrow*ex < Math.ceil(chrnum); exrow++) {}
        GenericDialog gd3 = new GenericDialog("Make montage.", IJ.getInstance());
        gd3.addNumericField("enter Columns", ex, 0);
        gd3.addNumericField("enter Rows", exrow, 0);

        // Values are read back in field order: rows, group size, extra width in pixels, then
        // height as a percentage.
        GenericDialog gd3b = new GenericDialog("Make montage.", IJ.getInstance());
        gd3b.addNumericField("enter Rows", exc, 0);
        gd3b.addNumericField("Polyploidy", exr, 0);
        gd3b.addNumericField("enter Margin Width, pixcls)", rc, 0);
        gd3b.addNumericField("enter Margin Hight, %)", rc_per, 0);
        String layout = "Polyploidy Layout";
        String[] layouts = {"Polyploidy Layout", "Standard montage"};
        GenericDialog gd_1 = new GenericDialog("Select Layout", IJ.getInstance());
        gd_1.addRadioButtonGroup("Select Layout", layouts, 2, 1, layout);
        gd_1.showDialog();
                                    if (gd_1.wasCanceled()) {return;}
                                    layout = gd_1.getNextRadioButton();
        if ("Standard montage".equals(layout)) {
            gd3.showDialog();
            ex= (int) gd3.getNextNumber();
            exrow= (int) gd3.getNextNumber();
            // Cancelling here ends the plugin before any montage is made.
            if (!gd3.wasCanceled()) {
            IJ.run("Make Montage...", "columns="+ex+" rows="+exrow+" scale=1 first=1 last="+chrnum+" increment=1 border=0 font=12");}
            else return;
        }
        else if ("Polyploidy Layout".equals(layout)) {
            gd3b.showDialog(); 
            exc = (int) gd3b.getNextNumber();
            exr = (int) gd3b.getNextNumber();  
            int rcx = (int) gd3b.getNextNumber();  
            rc_per = gd3b.getNextNumber();  
            // The percentage becomes a factor, so 150 gives 1.5.
            rc_per = rc_per/100;  
            if (!gd3b.wasCanceled()) {
            IJ.run("Rename...", "title=CHRstack");
            IJ.selectWindow("CHRstack");
            ImagePlus imp2 = IJ.getImage();
            // Summing all chrnum slices into one image and selecting its non-zero pixels outlines
            // the content of every slice; cropping the stack to that selection trims their shared
            // empty border.
            IJ.run("Grouped Z Project...", "projection=[Sum Slices] group="+chrnum+"");
            IJ.run("Rename...", "title=temp");
            IJ.run("8-bit", "");
            IJ.run("Threshold...");
            IJ.setThreshold(1.0, 255.0);
            IJ.run("Create Selection", "");

            IJ.resetThreshold();
            IJ.run("Copy");
            IJ.selectWindow("CHRstack");
            IJ.run("Restore Selection");
            IJ.run("Crop");
            // Sizes are taken after the crop: a 100×80 stack with margin 2 and 150% becomes a
            // 102×120 canvas, with content centred.
            int b_1 = imp2.getWidth();
            int b_2 = imp2.getHeight();
            rcx = (rcx + b_1);
            int rcy = (int) Math.round(b_2*rc_per);
            IJ.run(imp2, "Canvas Size...", "width="+rcx+" height="+rcy+" position=Center");
            // Counts the chromosomes plus one spacer per full group: 46 in groups of 2 gives 69
            // montage slices.
            int chrnum1 = chrnum+(chrnum/exr);
            IJ.setSlice(exr);
            // insert an empty slice after every group of exr chromosomes
            for (int m = chrnum/exr; m > 0; m--){
                // Integer division leaves a partial last group without a spacer, so 45 in groups
                // of 2 gets 22. Each blank goes after the current slice, then exr steps reach the
                // end of the next group.
                IJ.run("Add Slice", "");
                for (int n =1 ; n < exr+1; n++){ 
                    IJ.run("Next Slice [>]", "");
                }
            }
                    
            int gap=0;
            if (exc>1) {
                // Columns per row, e.g. 46, 2 rows, groups of 2 give 36, and 1 row gives 68
                // without the trailing spacer.
                gap = (int) Math.ceil((double) chrnum/exc/exr)*(exr+1);
            }
            else gap = (int) Math.ceil((double) (chrnum/exc)/exr)*(exr+1)-1;
            // Fills gap columns on exc rows with the chromosome and spacer slices in order.
            IJ.run("Make Montage...", "columns="+gap+" rows="+exc+" scale=1 first=1 last="+chrnum1+" increment=1 border=0 font=12");
            }
            else return;
        }
	IJ.selectWindow("Montage");
        IJ.run("Rename...", "title=Sort_AREA");
        // RGB plates keep a color copy, RGB_SortArea, while Sort_AREA returns to a three-slice
        // stack showing the slice that was active at the start.
        if (nSlices==3) {
   	IJ.selectWindow("Sort_AREA");
        IJ.run("Duplicate...", "title=RGB_SortArea duplicate");
	IJ.selectWindow("Sort_AREA");
	IJ.run("RGB Stack");
        IJ.run("Set Slice...", "slice=1");
	for (int x = 0; x < currentSlice-1; x++) {
	IJ.run("Next Slice [>]");}
        IJ.setBackgroundColor(0, 0, 0);}

        // The temp and Threshold windows exist at this point only after the polyploidy path, so
        // only that path closes them.
        if ("Polyploidy Layout".equals(layout)) {
            IJ.selectWindow("temp");
            IJ.run("Close");
            IJ.selectWindow("Threshold");
            IJ.run("Close");
            IJ.selectWindow("Sort_AREA");
        }
    }
 }
