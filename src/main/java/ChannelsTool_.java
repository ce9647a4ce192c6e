/*
 * Opens ImageJ's Channels Tool window through its menu command.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class ChannelsTool_ implements PlugIn {
	public void run(String arg) {
	IJ.run("Channels Tool...");
	}
	}
