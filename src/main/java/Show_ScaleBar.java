/*
 * Makes the active image's overlay visible through ImageJ's Show Overlay command.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class Show_ScaleBar implements PlugIn {
    public void run(String arg) {
        IJ.run("Show Overlay", "");
    } 
}
