/*
 * Asks which density preparation to use and runs the matching installed command. If that command
 * left a different image active, it then adds the selection panel and brings the Threshold window
 * forward.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.measure.Measurements;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

public class SetDensity_option implements PlugInFilter, Measurements {
  ImagePlus imp;
  public static int chrnum;
  public int setup(String arg, ImagePlus imp) {
         this.imp = imp;
         return DOES_ALL;
         }
    public void run(String arg) {
  }
  
    public void run(ImageProcessor ipx) {
  imp.unlock();
  
  String method="";
  GenericDialog gb = new GenericDialog("Set Density Option", IJ.getInstance());
    String[] methods= {"LowPass filter(Multiple)", "LowPass filter(Single)","Subtract Background (ImageJ Command)",  "No Filter" };
    // Subtract Background is preselected, and the four methods are laid out in one column.
    gb.addRadioButtonGroup("Method", methods, 4, 1, "Subtract Background (ImageJ Command)");
    gb.showDialog();
       
    if (gb.wasCanceled()) return;
    // The chosen label is matched exactly against the strings in methods, so any change to a label
    // must also be made in these comparisons.
    method=gb.getNextRadioButton();
    if("LowPass filter(Single)".equals(method)) IJ.run("setDensity radio s");
      else if("LowPass filter(Multiple)".equals(method)) IJ.run("setDensity radio m");
      else if("Subtract Background (ImageJ Command)".equals(method)) IJ.run("setDensity radio sb");
      else if("No Filter".equals(method)) IJ.run("setDensity radio n");
  // Runs after whichever command was chosen. Cancel returns before this, and so does a method
  // that made no new image (no line drawn).
  if (WindowManager.getCurrentImage()==imp) return;
  IJ.run("Add SelectionPanel");
  IJ.selectWindow("Threshold");
}     //run(Processor) end
}  //class end
