/*
 * Runs EraseBackground, then scales the whole image and adds 1, so a pixel of 0 becomes 1.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class eraseBG_signal implements PlugIn {
	/** エントリーポイント */
	public void run(String arg) {
	IJ.run("EraseBackground ");
	IJ.run("Select All", "");
	IJ.run("Multiply...", "value=0.996078431372549");
	IJ.run("Add...", "value=1");

}
}
