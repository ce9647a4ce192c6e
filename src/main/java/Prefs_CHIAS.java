/*
 * Shows a dialog with the shared CHIAS settings, each prefilled from ImageJ preferences, and
 * writes the edited values back under the prefschias keys. The counterstain choice is stored
 * twice, as its name and as a slice number from 1 to 3, and Separate_ShortArm reads that number.
 */
import ij.IJ;
import ij.Prefs;
import ij.gui.GenericDialog;
import ij.plugin.PlugIn;

public class Prefs_CHIAS implements PlugIn {
  
  /**
   * These defaults apply only when a key has never been saved.
   */
  String text = Prefs.get("prefschias.string", "Input into your environment. ");
  int    color01 = (int) Prefs.get("prefschias.int", 3.);
  String color02 = Prefs.get("prefschias.stringc", "Blue");
  double      scale01 = Prefs.get("prefschias.real", .123);
  boolean check = Prefs.get("prefschias.boolean", true);
  int resolusion01 = (int) Prefs.get("prefschias.resolusion", 2.);
  String[] items= { "Red", "Green", "Blue"};
  
  public void run(String arg) {
    GenericDialog gd = new GenericDialog("Prefs CHIAS");
    gd.addStringField("Setting Notes: ", text, 32);
    gd.addNumericField("Scale(pixels/µm): ", scale01, 8);
    gd.addCheckbox("Magnification of the image resolution(x2)", check);
    gd.addChoice("CounterStain Slice",  items, color02) ;
    gd.showDialog();
    if (gd.wasCanceled()) return;
    text = gd.getNextString();
    //color02 is for display and color01 is number to  get method(for programmes)
     color02 = gd.getNextChoice();
     //each number 1--3 mean 1:Red ,2:Green 3:Blue
      if ("Blue".equals(color02)) color01=3;
        else if ("Red".equals(color02)) color01=1;
          else if ("Green".equals(color02)) color01=2;
    scale01 = gd.getNextNumber();
    check = gd.getNextBoolean();
    // The checkbox is saved as a boolean and also as a factor of 2 or 1.
    if (check){resolusion01=2;} //set resolusion
    else {resolusion01=1;}
    // This is checked only after every field is read, so an unparsable number returns before any
    // Prefs.set and none of the settings is saved.
    if (gd.invalidNumber()) {
      IJ.showMessage("Prefs CHIAS", gd.getErrorMessage());
      return;
    }
    Prefs.set("prefschias.string", text);
    Prefs.set("prefschias.int", color01);
    Prefs.set("prefschias.stringc", color02);
    Prefs.set("prefschias.real", scale01);
    Prefs.set("prefschias.boolean", check);
    Prefs.set("prefschias.resolusion", resolusion01);
    
  }
}
