import ij.plugin.PlugIn;

public class Giemsa_ implements PlugIn {

	public void run(String arg) {
		byte[] r = new byte[256];
		byte[] g = new byte[256];
		byte[] b = new byte[256];
		// Stained look: white at 0 down to deep purple, e.g. index 255 gives (128, 0, 128).
		for (int i=0; i<256; i++) {
			r[i] = (byte)(255-i/2);
			g[i] = (byte)(255-i);
			b[i] = (byte)(255-i/2);
		}
		Grays_.setLut(r, g, b);
	}
}
