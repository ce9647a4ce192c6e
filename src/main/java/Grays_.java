import ij.IJ;
import ij.ImagePlus;
import ij.plugin.PlugIn;

import java.awt.image.IndexColorModel;

public class Grays_ implements PlugIn {

	public void run(String arg) {
		byte[] r = new byte[256];
		byte[] g = new byte[256];
		byte[] b = new byte[256];
		// Plain ramp: index i shows as (i, i, i).
		for (int i=0; i<256; i++) {
			r[i] = g[i] = b[i] = (byte)i;
		}
		setLut(r, g, b);
	}

	/** Sets the 256-entry table on the current image, as Red_, Green_ and Blue_ do. */
	static void setLut(byte[] r, byte[] g, byte[] b) {
		ImagePlus imp = IJ.getImage();
		imp.getProcessor().setColorModel(new IndexColorModel(8, 256, r, g, b));
		imp.updateAndDraw();
	}
}
