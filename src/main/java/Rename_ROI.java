/*
 * Renames the ROI selected in the ROI Manager through a dialog prefilled with its current name.
 */
import ij.gui.GenericDialog;
import ij.plugin.PlugIn;
import ij.plugin.frame.RoiManager;

public class Rename_ROI implements PlugIn {

    public void run(String arg) {
        RoiManager rm = new RoiManager();
        // The open manager instance replaces the one just constructed.
        rm = RoiManager.getInstance();
        int index=rm.getSelectedIndex();      
        // Selecting the entry again makes it the target of the Rename command below.
        rm.select(index);                      
        String roiName=rm.getName(index);     
        GenericDialog gd = new GenericDialog("Rename ROI");
        gd.addStringField("ROI name", roiName, 24); 
        gd.showDialog();                                             
        if (gd.wasCanceled()) return;                                        
        rm.runCommand("Rename", gd.getNextString());      
        }
}
