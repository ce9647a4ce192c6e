/*
 * Picks a slice of the current image from the saved color preference, resets the spatial scale to
 * pixels, and runs two further commands by name.
 */
import ij.IJ;
import ij.Prefs;
import ij.plugin.PlugIn;

public class Setdensity_s2 implements PlugIn {
    String text = Prefs.get("prefschias.string", "Some Text");
    String color02 = Prefs.get("prefschias.stringc", "Blue");   
    int color01 = (int)Prefs.get("prefschias.int", 1);
    double scale01 = Prefs.get("prefschias.real", 0.123);
    boolean check = Prefs.get("prefschias.boolean", true);
    int resolusion01 = (int)Prefs.get("prefschias.resolusion", 2);

    public void run(String arg) {
        // color01 3 selects slice 2, while 1 and 2 select slice 3; any other value keeps the
        // current slice.
        if (color01==3) {IJ.setSlice(2);}
        if (color01==1) {IJ.setSlice(3);}
        if (color01==2) {IJ.setSlice(3);}
        IJ.run("Set Scale...", "distance=0 known=0 pixel=1 unit=pixel");
        IJ.run("set foreAndBack ");
        IJ.run("SetDensity option");
    } 
}
