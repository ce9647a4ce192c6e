import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.plugin.PlugIn;

public class open_with_overlay implements PlugIn {
	/** エントリーポイント */
	public void run(String arg) {
            
    // The ROI Manager is opened and closed first, so the file's overlay loads into a new list.
    IJ.run("ROI Manager..."); //call roiManager
    IJ.selectWindow("ROI Manager");
    IJ.run("Close");
    IJ.open("");  //pop open file dialog
    IJ.run("To ROI Manager");
    IJ.run("Labels...", "color=orange font=10 show use bold");
 //set ROI label style

    ImagePlus imp = WindowManager.getCurrentImage();
    int type = imp.getType();
    // RGB is split into a stack so the panel sees three slices.
    if (type == imp.COLOR_RGB) { 
    imp.unlock(); 
    IJ.run("RGB Stack"); //Convert to stack if RGB

	    }
        IJ.run("add button panel");
        IJ.run("show LabelName", "");
}}
