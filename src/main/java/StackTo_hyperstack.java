/*
 * Regroups the active stack as a hyperstack of three channels, one slice and one frame, shown as a
 * color composite.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;

public class StackTo_hyperstack implements PlugIn{
    public void run(String arg) {
        IJ.run("Stack to Hyperstack...", "order=xyczt(default) channels=3 slices=1 frames=1 display=Color");
        ImagePlus imp = IJ.getImage();
        IJ.run("Stack to Hyperstack...", "order=xyczt(default) channels=3 slices=1 frames=1 display=Color");
    } 
}
