/*
 * Splits the colour image into a three-channel composite, applies the Blue command to channel 3,
 * then opens Edit LUT and the Channels Tool.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;

public class EnhancedBlue_ implements PlugIn{
	 public void run(String arg) {
		  IJ.run("color to stack ");
	   IJ.run("Stack to Hyperstack...", "order=xyczt(default) channels=3 slices=1 frames=1 display=Color");
		 ImagePlus imp = IJ.getImage();
		 imp.setC(3);
	    IJ.run("Blue ");

	     IJ.run(imp, "Edit LUT...", "Set");



	     IJ.run("Channels Tool...");


	 }

}
