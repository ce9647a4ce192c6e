import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;

/**
 * Turns the image just opened into what the later steps accept: 8-bit, one slice or an RGB stack
 * of three.
 */
public class adjustType_ implements PlugIn {

	public void run(String arg) {
		ImagePlus imp = IJ.getImage();
		if (imp.isComposite() || imp.isHyperStack())
			IJ.run("Hyperstack to Stack");
		imp = IJ.getImage();
		if (imp.getType()==ImagePlus.COLOR_RGB)
			IJ.run("RGB Stack");
		else if (imp.getBitDepth()==16 || imp.getBitDepth()==32)
			IJ.run("8-bit");
		imp = IJ.getImage();
		if (imp.getStackSize()==3 && imp.getBitDepth()==8)
			IJ.run("to RGB Stack");
	}
}
