/*
 * Calibrates the current image with the stored pixels-per-μm value, e.g. distance=0.123 known=1 by
 * default, then draws a white scale bar in the lower right as an overlay.
 */
import ij.IJ;
import ij.Prefs;
import ij.plugin.PlugIn;

public class Add_scale_bar_x1 implements PlugIn {
	String m_TextOp = Prefs.get("prefschias.string","Some Text");
	String m_TextOp2 = Prefs.get("prefschias.stringc","Blue");
	int m_SliderVal = (int) Prefs.get("prefschias.int", 1.0);
	double m_Real = Prefs.get("prefschias.real", 0.123);
	boolean Check = Prefs.get("prefschias.boolean", true);
	int m_ChoiceOp = (int) Prefs.get("prefschias.resolusion", 2.0);
	
	public void run(String arg) {
		IJ.run("Set Scale...", "distance="+ m_Real +" known=1 unit=μm");
		IJ.run("Scale Bar...", "width=5 height=4 font=14 color=White background=None location=[Lower Right] overlay ");
		// Without options this call shows the Scale Bar dialog.
		IJ.run("Scale Bar...");
	}

}
