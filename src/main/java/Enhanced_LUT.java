/*
 * Asks which channel gets the counterstain LUT, then runs the matching Enhanced command, or
 * ResetLUT. The dialog's default comes from the prefschias.stringc preference, read when the
 * plugin object is created. The choice made in the dialog is not written back.
 */
import ij.IJ;
import ij.Prefs;
import ij.gui.GenericDialog;
import ij.plugin.PlugIn;

public class Enhanced_LUT implements PlugIn{
	  String color02 = Prefs.get("prefschias.stringc", "Blue"); 
	 String color03 = color02;
	 
	 String[] items={"Red","Green","Blue","ResetLUT",};
    
		 
 	 public void run(String arg) {
 		 
 		GenericDialog gd = new GenericDialog("Enhanced LUT");
 	      gd.addChoice("CounterStain Slice", items, color03);
 	      
 	   	 gd.showDialog();
 	   	 if (gd.wasCanceled()) return ;

         color03=gd.getNextChoice();      

         if("Blue".equals(color03)){IJ.run("EnhancedBlue ");}
         else if("Red".equals(color03)){IJ.run("EnhancedRed ");}
         else if("Green".equals(color03)){IJ.run("EnhancedGreen ");}
         else if("ResetLUT".equals(color03)){IJ.run("ResetLUT ");}


       	
      }
		}
