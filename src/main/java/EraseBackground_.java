/*
 * Uses a selection on the image titled ForThresHold to build a mask, subtracts that mask from the
 * image titled Plate, and closes the mask. It then runs a 1.5-radius median over Plate's stack and
 * Normalize, and closes the Threshold and Results windows. All four windows are selected by title,
 * so they must exist under exactly these names.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.measure.Measurements;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

public class EraseBackground_ implements PlugInFilter,Measurements
{
	ImagePlus imp;
    


	public int setup(String arg, ImagePlus imp)
	{
		this.imp=imp;
		return DOES_ALL;

	}

	public void run(String arg)
	{
	}

	public void run(final ImageProcessor ip)
	{
		
		      imp.unlock();

		WindowManager.getCurrentImage().getStack();
		
		IJ.selectWindow("ForThresHold");
		IJ.resetThreshold();
		IJ.run("Colors...", "foreground=white background=black");
		IJ.run("set foreAndBack ");
		IJ.run("Clear Outside", "slice");
		IJ.run("Fill", "slice");
		IJ.run("Select All");
		IJ.run("Invert", "slice");
		// With no create option, the subtraction overwrites Plate in place; 8-bit results below
		// zero clamp to zero.
		IJ.run("Image Calculator...", "image1=Plate operation=Subtract image2=ForThresHold ");
		IJ.selectWindow("ForThresHold");
		IJ.run("Close");
		IJ.selectWindow("Plate");
		IJ.run("Select All");
		IJ.run("Median...", "radius=1.5 stack");
		
		
	IJ.run("Normalize ");
	IJ.selectWindow("Threshold");
	IJ.run("Close");
	IJ.selectWindow("Results");
	IJ.run("Close");
	IJ.selectWindow("Plate");
	
	}
	
}
