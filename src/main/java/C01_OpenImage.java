/*
 * Opens an image, runs two further commands on it, and moves its window to 200, 100.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class C01_OpenImage implements PlugIn{
	
	public void run(String arg) {
	     IJ.open("");
	     IJ.run("adjustType ");
	     IJ.run("setC slice");
		IJ.runMacro("setLocation(200, 100)");
	}

}
