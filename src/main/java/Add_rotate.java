/*
 * Appends "_rotate" to the name of the ROI selected in the open ROI Manager, reselecting it first
 * so Rename acts on that ROI.
 */
import ij.plugin.PlugIn;
import ij.plugin.frame.RoiManager;

public class Add_rotate implements PlugIn{

public void run(String arg) {

RoiManager manager = new RoiManager();  
manager=RoiManager.getInstance();
int Selected = manager.getSelectedIndex();
manager.select(Selected);
String Temp = manager.getName(Selected);

manager.runCommand("Rename",Temp+"_rotate");

}	

}
