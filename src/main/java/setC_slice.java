import ij.IJ;
import ij.Prefs;
import ij.plugin.PlugIn;

public class setC_slice implements PlugIn{
	

    /**
     * These preferences are read when the plugin instance is created; only color01 is used, and it
     * must be a valid slice.
     */
    String text = Prefs.get("prefschias.string","Some Text");//Prefs is imported
    String color02 = Prefs.get("prefschias.stringc","Blue");//Prefs is imported
    int     color01    = (int) Prefs.get("prefschias.int", 1); //values are stored as double-precision numbers
    double scale01 = Prefs.get("prefschias.real", 0.123);
    boolean check = Prefs.get("prefschias.boolean",true);
    int resolusion01    = (int) Prefs.get("prefschias.resolusion", 2); //values are stored as double-precision numbers

	public void run(String arg) {
		IJ.setSlice(color01);
	}

}
