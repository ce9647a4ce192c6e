import ij.IJ;
import ij.WindowManager;
import ij.plugin.PlugIn;

// [M2] Hyperstack to Stack and Sort Image

public class C04_Sort implements PlugIn{	
	public void run(String arg) {
	//hyper
	IJ.run("Hyperstack to Stack", "");
	
	//SortImage
	IJ.run("SortROI ");
	// A cancelled sort ends without making Sort_AREA the current image; its windows stay open.
	if (!"Sort_AREA".equals(WindowManager.getCurrentImage().getTitle())) return;
	IJ.selectWindow("plate.tif");
	IJ.run("View 100%", "");
	
	// close temporary windows; RGB_SortArea is made for three-slice images only
	if (WindowManager.getImage("RGB_SortArea")!=null) {
	IJ.selectWindow("RGB_SortArea");
	// Windows are closed by title, so the images from the sort step must still be open under these
	// names.
	IJ.run("Close");
	}
	IJ.selectWindow("CHRstack");
	IJ.run("Close");
	IJ.selectWindow("Results");
	IJ.run("Close");
	IJ.selectWindow("label.tif");
	IJ.run("Close");
	IJ.resetThreshold();
	
	IJ.run("Tile");
	IJ.selectWindow("Sort_AREA");
	// Save operation
	IJ.selectWindow("Sort_AREA");
	// Asks before saving; saveAs('Tiff') with no path opens a file dialog.
	IJ.runMacro("SaveImage1=getBoolean('Save this Sort Image?');"
	+"if (SaveImage1==1){saveAs('Tiff');}");
	
	
	}

}
