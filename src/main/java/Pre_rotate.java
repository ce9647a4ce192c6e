import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.measure.Measurements;
import ij.measure.ResultsTable;
import ij.plugin.filter.Analyzer;
import ij.plugin.filter.PlugInFilter;
import ij.plugin.frame.RoiManager;
import ij.process.ImageProcessor;

import java.awt.image.IndexColorModel;

/**
 * Turns the current selection so the major axis of its fitted ellipse is upright, and pastes it
 * onto a new square canvas.
 */
public class Pre_rotate implements PlugInFilter, Measurements {
  
  String text = Prefs.get("prefschias.string", "Some Text");
  String color02 = Prefs.get("prefschias.stringc", "Blue");
  /**
   * Counterstain slice 1-3 as written by Prefs_CHIAS. The fallback here is 1.
   */
  int    color01 = (int) Prefs.get("prefschias.int", 1.);
  double      scale01 = Prefs.get("prefschias.real", .123);
  boolean check = Prefs.get("prefschias.boolean", true);
  int resolusion01 = (int) Prefs.get("prefschias.resolusion", 2);
  double angle2=0;
  int CwindowPre;
 ImagePlus imp;
  
  public int setup(String arg, ImagePlus imp) {
      this.imp = imp;
      return DOES_ALL;
  }

    public void run(String arg) {
    
    } // run(String arg) end
    
    public void run(ImageProcessor ipx) {

      // A filter's image is locked while it runs, and IJ.run commands need it unlocked.
      imp.unlock();
    int Slice3 = color01;
    IJ.setSlice(Slice3);
    imp.unlock();
    IJ.run("Set Measurements...", "area min centroid angle bounding fit redirect=None decimal=3");
    Analyzer a = new Analyzer();
    ResultsTable rt = a.getResultsTable();
    IJ.run("Set Scale...", "distance=0 known=1 pixel=1 unit=cm");
     ImagePlus imp = WindowManager.getCurrentImage();
     imp.getStack();
    int id = imp.getID();
    int type = imp.getType();
    int nSlices = imp.getStackSize();
    // Only GRAY8 passes. An "RGB stack" here means a three-slice 8-bit stack.
    if (type>ImagePlus.GRAY8)
    {
      IJ.error("8-bit grayscale or RGB stack required");
      return;
    }
    if (nSlices==1||nSlices==3) {
    } else {
      IJ.error("8-bit grayscale or RGB stack required");
      return;
    }
    // The ROI selected in the ROI Manager, read before the conversions below deselect it.
    RoiManager rm = RoiManager.getRoiManager();
    int roiIndex = rm.getSelectedIndex();
    IJ.run("Clear Results");
    IJ.run("Measure");
     // Row 0 is this measurement only because the table was cleared just before. Subtracting 90
     // from the ellipse angle gives the turn, e.g. 120 degrees gives 30.
     angle2= (rt.getColumn(ResultsTable.ANGLE)[0])-90;
    IJ.run("RGB Color");
    IJ.run("Copy");
    IJ.run("RGB Stack");
    IJ.setSlice(Slice3);
    float [] Width= rt.getColumn(ResultsTable.ROI_WIDTH);
    float [] Height= rt.getColumn(ResultsTable.ROI_HEIGHT);
    // square canvas large enough to hold the pasted selection after rotation
    double width=Width[0]*1.415;
    double height=Height[0]*1.5;
    int lastRed=255;
    int InWidth=(int) Math.round(width);
    int InHeight=(int) Math.round(height);
    // The canvas side is the larger of the two, e.g. a 100x80 box gives 142 and 120, so the canvas
    // is 142x142.
    if (InHeight > InWidth){InWidth=InHeight;}

    if (nSlices==3)
    {
    IJ.newImage("Pre_rotate", "RGB Black", InWidth, InWidth , 1);
    CwindowPre= WindowManager.getCurrentImage().getID();
    }
    if (nSlices==1)
    {
    IndexColorModel cm = (IndexColorModel)ipx.getColorModel();
		    byte[] r = new byte[256];//red channel of the LUT
		    cm.getReds(r);
	// A zero red value at index 255 marks an inverting LUT, which the new canvas then copies. lastRed
	// stays 255 for RGB input, so that path never inverts.
	lastRed=r[255]&0xff;
    IJ.newImage("Pre_rotate", "8-bit Black", InWidth, InWidth , 1);
    CwindowPre= WindowManager.getCurrentImage().getID();
    IJ.run("Grays ");
    if (lastRed==0)
    {
    IJ.run("Invert LUT");
    }
    }
    IJ.selectWindow(CwindowPre);
    if (nSlices==3)
    {
    IJ.run("RGB Color");
    IJ.setBackgroundColor (0,0,0);    
    IJ.setForegroundColor (255,255,255);
    }
    if (nSlices==1)
    {
      IJ.run("set foreAndBack ");
    }
    
   if (nSlices==3)  IJ.setBackgroundColor (0,0,0);

    IJ.selectWindow(CwindowPre);
    IJ.run("RGB Color");
    IJ.run("Paste");
    IJ.run("Select All");
    IJ.run("Rotate... ", "angle="+angle2+" interpolation=None ");
    // A name ending in "_rotate" of the ROI selected in the ROI Manager adds a 180 degree turn.
    IJ.runMacro(" Cwindow1 = getImageID(); Slice1 = getSliceNumber();" 
    +" roiN1= RoiManager.getName("+roiIndex+"); selectImage(Cwindow1); setSlice(Slice1);"
    +" run('Select All'); if (endsWith(roiN1,'_rotate' )) { run('Rotate... ', 'angle=180 grid=1 interpolation=None fill slice'); } else { } " );
    IJ.run("RGB Stack");
    IJ.selectWindow(CwindowPre);
    IJ.setSlice(Slice3);
    if (nSlices==1)
    {if (lastRed==0) IJ.run("Invert LUT");}
    IJ.selectWindow(id);
    IJ.run("add button panel");
    // selects that ROI again on this image, as the user left it
    rm.select(imp, roiIndex);
    IJ.selectWindow(CwindowPre);
  } //run(Processor) end


}
