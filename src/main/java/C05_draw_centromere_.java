import ij.IJ;
import ij.plugin.PlugIn;

/**
 * Clears the drawn line to background on every slice, so that the CP profile finds a gap there.
 * The current slice and the selection stay as they were.
 */
public class C05_draw_centromere_ implements PlugIn {

	public void run(String arg) {
		IJ.run("set foreAndBack ");
		IJ.run("Clear", "stack");
	}
}
