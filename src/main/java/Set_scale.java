/*
 * Opens ImageJ's Set Scale dialog for the active image with no preset values.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;

public class Set_scale implements PlugIn {

    public void run(String arg) {
        ImagePlus imp = IJ.getImage();
        IJ.run(imp, "Set Scale...", "");
    } 
}
