/*
 * Shows a message with the settings stored in ImageJ preferences, each read once when the plugin
 * object is created; the last line multiplies the stored scale by the stored factor, so the
 * defaults give 0.123 × 2 = 0.246 pixels/μm.
 */
import ij.IJ;
import ij.Prefs;
import ij.plugin.PlugIn;

public class About_CHIAS4 implements PlugIn{
	String m_TextOp = Prefs.get("prefschias.string","Some Text");
	String m_TextOp2 = Prefs.get("prefschias.stringc","Blue");
	/**
	 * Stored as a double; the cast truncates, so 1.9 becomes slice 1.
	 */
	int m_SliderVal = (int) Prefs.get("prefschias.int", 1.0);
	double m_Real = Prefs.get("prefschias.real", 0.123);
	boolean Check = Prefs.get("prefschias.boolean", true);   
	int m_ChoiceOp = (int) Prefs.get("prefschias.resolusion", 2.0);
	
    public void run(String args) {
IJ.showMessage(
"CHIAS4: ver.1.23b "  
+ "Author: Alex Sample, Jamie Example and Sam Placeholder,\n"
+ "         DATE:2020.12.31, This version requires ImageJ v1.51v\n"
+ " \n"

+ "--- Current Setting ---\n"
+"Setting Name; "+m_TextOp+"\n"
+"Scale( Original resolution) = "+m_Real+"pixels/μm" +"\n" 
+"Counterstain Slice= "+m_SliderVal+"(" +m_TextOp2+")"+"\n" 
+ "Magnification( "+ Check +"); Image resolution ( x"+m_ChoiceOp+") = "+ m_Real*m_ChoiceOp+"pixels/μm"
);
        
       
    }
    
    
}
