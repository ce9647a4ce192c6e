/*
 * Opens the Scale Bar dialog for the image currently in focus.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;

public class scale_bar implements PlugIn {

	public void run(String arg) {
		ImagePlus imp = IJ.getImage();
		IJ.run(imp,"Scale Bar...","");
	}

}
