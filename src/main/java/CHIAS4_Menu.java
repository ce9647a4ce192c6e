/*
 * Runs the preferences command before opening the menu panel.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class CHIAS4_Menu implements PlugIn{
	
	public void run(String arg) {
		IJ.run("Prefs CHIAS");
		IJ.run("CHIAS MenuPanel", "");
		
	}

}
