/*
 * Resets calibration to plain pixels, then runs set foreAndBack and SetDensity s.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class setDensity_radio_s implements PlugIn{
	
	public void run(String arg) {
		IJ.run("Set Scale...", "distance=0 known=0 pixel=1 unit=pixel");
		IJ.run("set foreAndBack ");
		IJ.run("SetDensity s");
	}
}
