/*
 * Saves the current image in ImageJ's ZIP format through its save dialog.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class Save_with_ScaleBar implements PlugIn {
  
  public void run(String arg) {
    IJ.run(IJ.getImage(), "ZIP...", "");
  }
}
