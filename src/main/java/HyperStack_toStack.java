/*
 * Converts the active hyperstack into a plain stack through ImageJ's command.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class HyperStack_toStack implements PlugIn{
	 public void run(String arg) {
		  IJ.run("Hyperstack to Stack", "");
	 }

}
