/*
 * Shows every ROI Manager selection on the current image, labelled with its name rather than its
 * index, and opens a manager if none exists.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;
import ij.plugin.frame.RoiManager;

public class show_LabelName implements PlugIn{
	/** Displays ROI labels with the ROIs' names */
	public void run(String arg) {
		ImagePlus img = IJ.getImage();
		RoiManager manager = RoiManager.getInstance();
		// A newly created manager holds no ROIs, so the Show commands below then draw nothing.
		if (manager==null)
			manager = new RoiManager();
		manager.runCommand("Show None");
	    	manager.runCommand("Show All with labels");
	    	manager.runCommand("Associate", "false");
	    	manager.runCommand("Centered", "false");
	   		manager.runCommand("UseNames", "true");
	    	manager.runCommand("Show None");
	   		manager.runCommand("Show All");
		IJ.run("Labels...", "color=orange font=10 show use bold");
	}
}
