/*
 * Applies a green-tinted 8-bit lookup table to the current image: index i maps to half of i in red
 * and blue and all of i in green, so 200 becomes (100,200,100).
 */
import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;

import java.awt.image.IndexColorModel;

public class Green_ implements PlugIn{
	public void run(String arg) {
	byte[] r = new byte[256];
	byte[] g = new byte[256];
	byte[] b = new byte[256];
	for (int i=0; i<256; i++) {
	r[i]=(byte)(0.5*i);
	g[i]=(byte)(i);
	b[i]=(byte)(0.5*i);
	}
	IndexColorModel colorModel = new IndexColorModel(8, 256, r, g, b);
	ImagePlus imp = IJ.getImage();
	imp.getProcessor().setColorModel(colorModel);
	imp.updateAndDraw();

	}

}
