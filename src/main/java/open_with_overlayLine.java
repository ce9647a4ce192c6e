import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.plugin.PlugIn;

public class open_with_overlayLine implements PlugIn {
	/** エントリーポイント */
	public void run(String arg) {
            
    // The ROI Manager is opened and closed so the overlay loads into a new list.
    IJ.run("ROI Manager..."); //call roiManager
    IJ.selectWindow("ROI Manager");
    IJ.run("Close");
    IJ.open("");  //pop open file dialog
    IJ.run("To ROI Manager");

    ImagePlus imp = WindowManager.getCurrentImage();
    int type = imp.getType();
    // RGB is split into a stack, giving the CP panel three slices.
    if (type == imp.COLOR_RGB) { 
    imp.unlock(); 
    IJ.run("RGB Stack"); //Convert to stack if RGB

	    }
        IJ.run("add button panelCP");
        IJ.run("show LabelName", "");
}}
