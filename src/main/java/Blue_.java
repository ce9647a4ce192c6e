/*
 * Gives the current image a blue lookup table: entry i has red and green i/2 and blue i, so 0 is
 * black and 255 is (127, 127, 255).
 */
import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;
import ij.process.ImageProcessor;

import java.awt.image.IndexColorModel;

public class Blue_ implements PlugIn {
	
	public void run(String arg) {
		int n = 256;
		byte reds[] = new byte[n];
		byte greens[] = new byte[n];
		byte blues[] = new byte[n];
		for (int i = 0; i < n; i++) {
			reds[i] = (byte) (0.5 * i);
			greens[i] = (byte) (0.5 * i);
			// Entries above 127 become negative bytes, which IndexColorModel reads as unsigned 128
			// to 255.
			blues[i] = (byte) (i);
		}
		IndexColorModel cryColormap = new IndexColorModel(8, n, reds, greens,blues);
		ImagePlus img = IJ.getImage();
		ImageProcessor ip = img.getProcessor();
		ip.setColorModel(cryColormap);
		img.updateAndDraw();
	}
	

}
