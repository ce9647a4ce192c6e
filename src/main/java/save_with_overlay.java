/*
 * Turns ROI Manager selections into an overlay with orange labels, closes the manager, saves ZIP.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class save_with_overlay implements PlugIn {

	public void run(String arg) {
		IJ.run("From ROI Manager", "");
		IJ.run("Labels...", "color=orange font=10 show use bold");
		IJ.selectWindow("ROI Manager");
		IJ.run("Close");
		IJ.run("ZIP...", " ");
	}

}
