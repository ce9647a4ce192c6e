import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.plugin.PlugIn;

/**
 * Marks a three-slice 8-bit stack as an RGB stack in place (slices Red, Green, Blue, no composite
 * display), so that "RGB Color" merges it. Ends on slice 1.
 */
public class to_RGB_Stack implements PlugIn {

	public void run(String arg) {
		if (IJ.getImage().isComposite())
			IJ.run("Hyperstack to Stack");
		ImagePlus imp = IJ.getImage();
		ImageStack stack = imp.getStack();
		stack.setSliceLabel("Red", 1);
		stack.setSliceLabel("Green", 2);
		stack.setSliceLabel("Blue", 3);
		imp.setOpenAsHyperStack(false);
		imp.setDimensions(1, 3, 1);
		imp.setSlice(1);
		imp.updateAndRepaintWindow();
	}
}
