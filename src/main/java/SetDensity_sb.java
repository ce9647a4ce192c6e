/*
 * Prepares a copy of the current image for thresholding without asking for a filter size. After a
 * Measure, the image is renamed Plate, duplicated to temp, median-filtered on the current slice,
 * contrast-normalized and background-subtracted. It is then renamed ForThresHold, with the ROI
 * Manager, Threshold dialog and wand tool open and Results closed.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.gui.Toolbar;
import ij.measure.Measurements;
import ij.plugin.filter.Analyzer;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;
import ij.process.ImageStatistics;

public class SetDensity_sb implements PlugInFilter, Measurements {
    ImagePlus imp;
    ImageStatistics imStat;

    public int setup(String arg, ImagePlus imp) {
        this.imp = imp;
        return DOES_ALL;
    }

    public void run(String arg) {
    }
    public void run(ImageProcessor ip) {
        IJ.run("Set Measurements...", "area min centroid perimeter bounding fit limit redirect=None decimal=3");
        int measurements = Analyzer.getMeasurements();
        Analyzer.setMeasurements(measurements);
        new Analyzer();
        imp.getStatistics(measurements);
        imp.unlock();
        IJ.run(imp, "Measure", "");
        IJ.run("Rename...", "title=Plate");
  	IJ.run("Duplicate...", "title=temp");
  	IJ.runMacro("setLocation(195, 95)");
  	IJ.run("Median...", "radius=1.5 slice");
  	IJ.run("ROI Manager...");
  	IJ.runMacro("setLocation(205, 105)");
  	IJ.selectWindow("temp");
  	IJ.run("Select All");
  	IJ.run("Enhance Contrast...", "saturated=0 normalize");
        // No options are given, so the user chooses the background settings in ImageJ's dialog.
        IJ.run("Subtract Background...");       
        IJ.setTool(Toolbar.WAND); 	
  	IJ.selectWindow("temp");
  	IJ.run("Rename...", "title=ForThresHold");
  	IJ.runMacro("setLocation(205, 105)");
  	IJ.run("Threshold...");
  	IJ.selectWindow("Results");
  	IJ.run("Close");
        IJ.selectWindow("Threshold");
       
     }
}
