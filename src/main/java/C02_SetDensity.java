/*
 * Goes to the stored counterstain slice, removes the spatial calibration so measurements are in
 * pixels, then runs two further commands.
 */
import ij.IJ;
import ij.Prefs;
import ij.plugin.PlugIn;

public class C02_SetDensity implements PlugIn{
	//Set Foreground & Background	
	//Set Density	
	String m_TextOp = Prefs.get("prefschias.string","Some Text");
	String m_TextOp2 = Prefs.get("prefschias.stringc","Blue");
	int m_SliderVal = (int) Prefs.get("prefschias.int", 1.0);
	double m_Real = Prefs.get("prefschias.real", 0.123);
	boolean Check = Prefs.get("prefschias.boolean", true);
	int m_ChoiceOp = (int) Prefs.get("prefschias.resolusion", 2.0);
	
	
	public void run(String arg) {
	// The slice number comes from the preference read, truncated, when the object was created.
	IJ.setSlice(m_SliderVal);
	IJ.run("Set Scale...", "distance=0 known=0 pixel=1 unit=pixel");
	IJ.run("set foreAndBack ");
	IJ.run("SetDensity option");
	}

}
