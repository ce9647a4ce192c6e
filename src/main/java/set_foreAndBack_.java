import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.plugin.PlugIn;

/**
 * Sets the colours for Clear, Clear Outside, Cut and Fill on the current image: background is pixel
 * value 0 and foreground 255, so with an inverting LUT the colours swap.
 */
public class set_foreAndBack_ implements PlugIn {

	public void run(String arg) {
		ImagePlus imp = WindowManager.getCurrentImage();
		if (imp!=null && imp.isInvertedLut()) {
			IJ.setForegroundColor(0, 0, 0);
			IJ.setBackgroundColor(255, 255, 255);
		} else {
			IJ.setForegroundColor(255, 255, 255);
			IJ.setBackgroundColor(0, 0, 0);
		}
	}
}
