/*
 * Measures the line the user has drawn and uses its length as a base kernel size. It builds a
 * six-slice stack for thresholding: slice 1 keeps the unfiltered copy, and slices 2 to 6 each hold
 * the image minus a mean-filtered copy, with the radius growing with the slice number. The stack
 * is then median-filtered and opened with the Threshold tool and the wand. The Results window is
 * closed along the way.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.measure.Measurements;
import ij.measure.ResultsTable;
import ij.plugin.filter.Analyzer;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;
import ij.process.ImageStatistics;

public class SetDensity_ implements PlugInFilter, Measurements {
  ImagePlus imp;
  
  ImageStatistics imStat;
  public int setup(String arg, ImagePlus imp) {
    this.imp = imp;
    return DOES_ALL;
  }
  
  public void run(String arg){
  }
  
  public void run(ImageProcessor ipx) {
    // Perimeter is required because the line length is read from that column.
    IJ.run("Set Measurements...", "area min centroid perimeter bounding fit limit redirect=None decimal=3");
    int measurements=Analyzer.getMeasurements();
    Analyzer.setMeasurements(measurements);
    Analyzer a = new Analyzer();
    imp.getStatistics(measurements);
    imp.unlock(); 

   //select and measur the plate
   imp.getRoi();
   IJ.run(imp, "Measure", "");

    //length of the drawn line from the last results row
    ResultsTable rt = a.getResultsTable();
    // Reads the newest row, the one this Measure just added.
    int count= rt.getCounter()-1;
    float kernel= rt.getValue(ResultsTable.PERIMETER, count);

   // No selection (Measure then gives the image border) or a zero length is taken as no line
   // drawn, and no windows are created.
   if(kernel==0 || imp.getRoi()==null) {
    IJ.showMessage("Please Draw line");
  }
    else {
   IJ.run("Rename...", "title=Plate");  
   IJ.run("Duplicate...", "title=temp1");  
   IJ.run("Duplicate...", "title=ForThresHold");  


    IJ.selectWindow("ForThresHold"); 
    // Five added slices make six in all: one per loop pass plus the unfiltered slice 1.
    IJ.run("Add Slice", "");
    IJ.run("Add Slice", "");
    IJ.run("Add Slice", "");
    IJ.run("Add Slice", "");
    IJ.run("Add Slice", "");
    // The radius is unit times the slice index. A 40-pixel line gives a unit of 10 and radii of
    // 20, 30, 40, 50 and 60 for slices 2 to 6, which is half to 1.5 times the line.
    float unit=kernel/4;

    int i;

    for (i=2 ; i<=6 ; i++) { 

    IJ.selectWindow("temp1"); 
    IJ.run("Duplicate...", "title=temp2");  
    double radius=unit*i;

    IJ.run("Mean...", "radius="+radius+" slice");
    // The 32-bit result keeps negative differences in the subtraction; the next step reduces it to
    // 8 bits.
    IJ.run("Image Calculator...", "image1=temp1 operation=Subtract image2=temp2 create 32-bit");
    IJ.run("8-bit");
    IJ.run("Rename...", "title=SubtractionImage");

    // The whole difference image is copied into the slice matching the loop index.
    IJ.run("Select All");
    IJ.run("Copy");
    IJ.selectWindow("ForThresHold");
    IJ.setSlice(i);
    IJ.run("Paste");

    // Both temporaries are closed, so temp1 is the unfiltered source again on the next pass.
    IJ.selectWindow("temp2"); 
    IJ.run("Close");

    IJ.selectWindow("SubtractionImage"); 
    IJ.run("Close");
     }

    IJ.selectWindow("temp1"); 
    IJ.run("Close");

    IJ.showStatus("Length"+kernel+"pixels");
    IJ.showMessage("It was processed lowpass filter for the nuclear plate.\n"
    +"Standard value of the kernel size of this image is " + (int)kernel +"pixels."+"\n"
    +"There is not processed lopass filter in the first slice."+"\n"
    +"The filter size of the next slice is half of standard value."+"\n"
    +"The last slice is 1.5 times of the standard value."+"\n"
    +"Please move the slice using '<' or '>' key."
    );


    IJ.selectWindow("Results");
    IJ.run("Close");

    IJ.selectWindow("ForThresHold");
    // The median filter runs on every slice of the stack, including the unfiltered first one.
    IJ.run("Median...", "radius=1.5 stack");       
    IJ.setSlice(1);
    IJ.runMacro("setLocation(205, 105)");
    IJ.run("Threshold...");
    IJ.selectWindow("Threshold");
    IJ.setTool("wand");
    }
  }
}
