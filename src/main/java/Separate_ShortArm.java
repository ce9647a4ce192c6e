/*
 * Moves the contents of the current selection by a user-given number of pixels on every slice, and
 * leaves the counterstain slice active at the end. The selection is first stored as the last ROI
 * Manager entry. On each slice that entry is selected again, its contents are cut, the outline is
 * moved and the clipboard is pasted at the new place. The temporary entry is deleted afterwards.
 * The counterstain slice default comes from the Prefs CHIAS settings.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.measure.Measurements;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

public class Separate_ShortArm implements PlugInFilter, Measurements  {
  ImagePlus imp;
 
  
  public void run(String arg) {
  
  }
  
  public int setup(String arg, ImagePlus imp) {
    this.imp = imp;
    return DOES_ALL;
  }
 
  public void run(ImageProcessor ipx) {
	  ImagePlus imp = WindowManager.getCurrentImage(); 
    int    color01 = (int) Prefs.get("prefschias.int", 1.);
  
  //counterstain slice from the Prefs CHIAS settings, editable in the dialog
  int Slice3 = color01;
  GenericDialog gd = new GenericDialog("Enter Counter stain Slice.", IJ.getInstance());
        gd.addNumericField("Enter Counter stain Slice(1-3) =  ", Slice3, 0);
        gd.showDialog();
        if (gd.wasCanceled()) return;
        Slice3    = (int)gd.getNextNumber();
   IJ.setSlice(Slice3);
  
 
  double MovePixelx=0;
  double MovePixely=2;
  GenericDialog gd1 = new GenericDialog("enter pixsels.", IJ.getInstance());
  gd1.addNumericField("Input the number of the shifting pixels; (Horizontally) ", MovePixelx, 0);
        gd1.addNumericField("Input the number of the shifting pixels; (Vertically) ", MovePixely, 0);
      gd1.showDialog();
      if (gd1.wasCanceled()) return;
      // Both inputs are truncated to whole pixels, so 2.7 becomes 2.
      MovePixelx=(int) gd1.getNextNumber();
      MovePixely=(int) gd1.getNextNumber();
      int MovePx=(  int) MovePixelx;
      int MovePy=(  int) MovePixely;
   
   imp.getStack();
   int nSlices = imp.getStackSize();
   imp.unlock();
    // IJ.run acts on the active window, and every later step assumes this renamed image stays
    // active.
    IJ.run("Rename...", "title=Plate_Cen.tif");
    // The loop and the cleanup find this entry as count-1, so it has to be the newest ROI Manager
    // entry.
    IJ.runMacro("roiManager('Add');"); //set ROI1

    IJ.run(imp, "Grays", "");

// Cut fills the area it leaves with the background color, so black is set before the loop.
IJ.setBackgroundColor (0,0,0);


for (int i=1; i<=nSlices; i++) {
    IJ.setSlice(i);
    IJ.run("Select All");
    // Replaces the whole-image selection with the stored outline.
    IJ.runMacro("Roi1 =roiManager('count'); roiManager('select',Roi1-1);");
    IJ.setSlice(i);
    // The cut pixels go to the clipboard, and Paste drops them at the moved selection.
    IJ.run("Cut", "slice");

    // Positive vertical input moves up because it is subtracted from y, e.g. the default 0,2
    // shifts two pixels up and 0,-2 two pixels down.
    IJ.runMacro(" {getSelectionBounds(x, y, width, height);setSelectionLocation(x+"+MovePx+", y-("+MovePy+"));} ");

    IJ.setSlice(i);     
    IJ.run("Paste", "slice");   
}
    IJ.setBackgroundColor (0,0,0);
    IJ.setForegroundColor (255,255,255);
    
   IJ.setSlice(Slice3);
 // Removes the temporary entry, again found as the last one.
 IJ.runMacro("Roi1 =roiManager('count'); roiManager('select',Roi1-1); roiManager('delete');"); 
   IJ.run("Select None");
} 
}
