/*
 * Uses the line the user draws to filter the current image. Measure records the selection, and its
 * Perimeter value becomes the default filter radius. After the user confirms it, the image is
 * renamed Plate and copied, and a mean-filtered copy is subtracted from an unfiltered one. The
 * 8-bit difference replaces the pixels of ForThresHold, and the helper windows and Results close.
 * ForThresHold is then median-filtered and left with the Threshold dialog and wand tool ready.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.gui.GenericDialog;
import ij.gui.Roi;
import ij.measure.Measurements;
import ij.measure.ResultsTable;
import ij.plugin.filter.Analyzer;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;
import ij.process.ImageStatistics;

public class SetDensity_s implements PlugInFilter, Measurements {
    ImagePlus imp;
    ImageStatistics imStat;

    public int setup(String arg, ImagePlus imp) {
        this.imp = imp;
        return DOES_ALL;
    }

    public void run(String arg) {
    }
    public void run(ImageProcessor ip) {
        // Perimeter must stay in this list, because the value checked below comes from that
        // column.
        IJ.run("Set Measurements...", "area min centroid perimeter bounding fit limit redirect=None decimal=3");
        int measurements = Analyzer.getMeasurements();
        Analyzer.setMeasurements(measurements);
        new Analyzer();
        imp.getStatistics(measurements);
        // The filter runs with the image locked; unlocking lets the IJ.run commands below act on
        // it.
        imp.unlock();
        Roi roi = imp.getRoi();
        IJ.run(imp, "Measure", "");

        ResultsTable rt = Analyzer.getResultsTable();
        // Reads only the newest row, so older rows in Results don't matter; no selection or a
        // zero length is treated as no line drawn.
        float kernel = rt.getValue(ResultsTable.PERIMETER, rt.getCounter() -1);
        if (kernel==0 || roi==null) { IJ.showMessage("Please Draw line");
        } else {
        GenericDialog gd2 = new GenericDialog("Filter size.", IJ.getInstance());
        gd2.addNumericField("enter filter size",kernel, 2);
        gd2.showDialog();
        // The value is truncated to a whole number but kept as a float, so 12.7 becomes 12 and the
        // Mean radius string reads 12.0.
        kernel=(int) gd2.getNextNumber();
        if (gd2.wasCanceled()) {
            return;
        }                   
        IJ.run("Rename...", "title=Plate");
        IJ.run("Duplicate...", "title=temp1");
        IJ.run("Duplicate...", "title=ForThresHold");
        IJ.selectWindow("ForThresHold");
        IJ.selectWindow("temp1");
        IJ.run("Duplicate...", "title=temp2");
        IJ.run("Mean...", "radius="+kernel+" slice");
        // The new 32-bit result keeps negative differences until the 8-bit conversion rescales
        // them.
        IJ.run("Image Calculator...", "image1=temp1 operation=Subtract image2=temp2 create 32-bit");
        IJ.run("8-bit");
        IJ.run("Rename...", "title=SubtractionImage");
        // Copying the whole difference over ForThresHold lets every helper window close while its
        // result stays.
        IJ.run("Select All");
        IJ.run("Copy");
        IJ.selectWindow("ForThresHold");
        IJ.run("Paste");
        IJ.selectWindow("temp2");
        IJ.run("Close");
        IJ.selectWindow("SubtractionImage");
        IJ.run("Close");
        IJ.selectWindow("temp1");
        IJ.run("Close");
        IJ.showStatus("Length"+kernel+"pixels");
        IJ.showMessage("It was processed lowpass filter for the nuclear plate.\nStandard value of the kernel size of this image is "+(int)kernel+"pixels.");
        IJ.selectWindow("Results");
        IJ.run("Close");
        IJ.selectWindow("ForThresHold");
  	IJ.run("Median...", "radius=1.5 stack");
        IJ.setSlice(1);
  	IJ.runMacro("setLocation(205, 105)");
        IJ.run("Threshold...");
  	IJ.selectWindow("Threshold");
        IJ.setTool("wand");
    }
    }
}
