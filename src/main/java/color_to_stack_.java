/*
 * Converts the current image into a three-slice RGB stack named RGB_stack when it is RGB colour.
 * setup accepts every image type through DOES_ALL, and images of other types are left unchanged.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.WindowManager;
import ij.measure.Measurements;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

public class color_to_stack_ implements PlugInFilter, Measurements{
	ImagePlus imp;

	public void run(String arg) {
	}

	public int setup(String arg, ImagePlus imp) {
		this.imp = imp;
		
		return DOES_ALL;
	}



public void run(ImageProcessor ip) {
	
	ImagePlus imp = WindowManager.getCurrentImage();
	ImageStack stack = imp.getStack();
	int type = imp.getType();
	if (type == imp.COLOR_RGB) { 
		imp.unlock(); 
		IJ.run("RGB Stack");
		IJ.run("Rename...", "title=RGB_stack");

	}
}
  }
