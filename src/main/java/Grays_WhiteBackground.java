/*
 * Builds a gray table from white at index 0 to black at 255 and applies it through Grays_.setLut.
 */
import ij.plugin.PlugIn;

public class Grays_WhiteBackground implements PlugIn {

	public void run(String arg) {
		byte[] r = new byte[256];
		byte[] g = new byte[256];
		byte[] b = new byte[256];
		// Reversed ramp, so background 0 shows white.
		for (int i=0; i<256; i++) {
			r[i] = g[i] = b[i] = (byte)(255-i);
		}
		Grays_.setLut(r, g, b);
	}
}
