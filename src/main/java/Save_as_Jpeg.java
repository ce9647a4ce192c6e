/*
 * Saves the current image as JPEG through ImageJ's save dialog, then closes the active window.
 */
import ij.IJ;
import ij.plugin.PlugIn;

public class Save_as_Jpeg implements PlugIn {
  
  public void run(String arg) {
    IJ.run(IJ.getImage(), "Jpeg...", "");
    IJ.run("Close");
    
  }
}
