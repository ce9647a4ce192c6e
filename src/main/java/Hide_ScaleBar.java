/*
 * Runs ImageJ's Hide Overlay command on the active image.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class Hide_ScaleBar implements PlugIn {
public void run(String arg) {
	IJ.run("Hide Overlay", "");
}
}
