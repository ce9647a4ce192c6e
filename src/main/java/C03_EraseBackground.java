/*
 * Runs one command by name on the current image.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class C03_EraseBackground implements PlugIn{
	
	public void run(String arg) {
	IJ.run("EraseBackground ");	
	}

}
