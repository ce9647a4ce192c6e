/*
 * Gives channels 1, 2 and 3 of the current image the Red, Green and Blue lookup tables, in that
 * order.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;

public class ResetLUT_ implements PlugIn {
  
   public void run(String arg) {
  ImagePlus img = IJ.getImage();
  img.setC (1);
  IJ.run(img, "Red", "");
  img.setC (2);
  IJ.run(img, "Green", "");
  img.setC (3);
  IJ.run(img, "Blue", "");
  }
}
