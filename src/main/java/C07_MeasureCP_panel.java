/*
 * Shows an error when no image is open; otherwise runs the "add button panelCP" command.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.plugin.PlugIn;

public class C07_MeasureCP_panel implements PlugIn {

@Override
	public void run(String arg) {
		ImagePlus ipt = WindowManager.getCurrentImage();
		if (ipt==null) {
			IJ.error("C07 ", "Please Open a Image window.");
			return;
			}
		IJ.run("add button panelCP");		
	}


}
