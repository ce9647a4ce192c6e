import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;

/**
 * Clears the drawn line to background on every slice, so that the CP profile finds a gap there.
 * The current slice and the selection stay as they were.
 */
public class C05_draw_centromere_ implements PlugIn {

	public void run(String arg) {
		ImagePlus imp = IJ.getImage();
		int current = imp.getCurrentSlice();
		IJ.run("set foreAndBack ");
		// Clear takes a line selection one slice at a time.
		for (int i=1; i<=imp.getStackSize(); i++) {
			imp.setSlice(i);
			IJ.run(imp, "Clear", "slice");
		}
		imp.setSlice(current);
	}
}
