import ij.plugin.PlugIn;

public class Chromoart1_ implements PlugIn {

	public void run(String arg) {
		byte[] r = new byte[256];
		byte[] g = new byte[256];
		byte[] b = new byte[256];
		// Black at 0, red by 85, yellow by 170, white at 255.
		for (int i=0; i<256; i++) {
			r[i] = (byte)Math.min(255, i*3);
			g[i] = (byte)Math.max(0, Math.min(255, (i-85)*3));
			b[i] = (byte)Math.max(0, (i-170)*3);
		}
		Grays_.setLut(r, g, b);
	}
}
