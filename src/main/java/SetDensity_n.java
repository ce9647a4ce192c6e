/*
 * Prepares the image for thresholding without a low-pass filter. It renames the image Plate and
 * median-filters a duplicate. It also opens the ROI Manager and opens Threshold on the duplicate,
 * renamed ForThresHold, with the wand tool selected.
 */
import ij.IJ;
import ij.gui.Toolbar;
import ij.plugin.PlugIn;

public class SetDensity_n implements PlugIn {
    
  public void run(String arg) {
    IJ.run("Rename...", "title=Plate");  
    
    IJ.run("Duplicate...", "title=temp");  
    IJ.runMacro("setLocation(195, 95)");
    
    IJ.run("Median...", "radius=1.5 slice");
    IJ.run("ROI Manager...");
    IJ.runMacro("setLocation(205, 105)");
    IJ.selectWindow("temp");  
    IJ.run("Select All");
    // Choosing the wand lets clicks on the thresholded copy create selections.
    IJ.setTool(Toolbar.WAND);
    IJ.selectWindow("temp");
    IJ.run("Rename...", "title=ForThresHold");   
    IJ.runMacro("setLocation(205, 105)");
    IJ.run("Threshold...");
    IJ.selectWindow("Threshold");
  }
}
