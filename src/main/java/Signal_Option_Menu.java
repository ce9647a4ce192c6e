import ij.IJ;
import ij.gui.GenericDialog;
import ij.plugin.PlugIn;

/**
 * Offers the display commands for signal channels that have no button on the panel, and runs the
 * chosen one on the current image.
 */
public class Signal_Option_Menu implements PlugIn {

	public void run(String arg) {
		GenericDialog gd = new GenericDialog("Signal Option Menu", IJ.getInstance());
		String[] commands = {"Enhanced LUT", "ResetLUT ", "ChannelsTool ", "StackTo hyperstack", "HyperStack toStack"};
		gd.addRadioButtonGroup("Command", commands, 5, 1, "Enhanced LUT");
		gd.showDialog();
		if (gd.wasCanceled()) return;
		IJ.run(gd.getNextRadioButton());
	}
}
