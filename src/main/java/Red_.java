/*
 * Builds a 256-entry lookup table in which red follows the pixel value and green and blue get half
 * of it, so index 200 gives 200,100,100. It then applies the table to the current image.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;
import ij.process.ImageProcessor;

import java.awt.image.IndexColorModel;

public class Red_ implements PlugIn
{
public void run(String arg)
 {
byte [] red = new byte[256];
byte [] green = new byte[256];
byte [] blue = new byte[256];
for(int i=0; i<256;i++) 
   {
   red[i]= (byte)i;
   green[i]=(byte)(i*0.5);
   blue[i]=(byte)(i*0.5);
   }
IndexColorModel cm = new IndexColorModel(8,256,red,green,blue);
ImagePlus imp;
imp = IJ.getImage();
ImageProcessor ip = imp.getProcessor();
ip.setColorModel(cm);
imp.updateAndDraw();
    }
}
