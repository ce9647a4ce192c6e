/*
 * Builds a banded 256-entry colour table from COLORS and applies it to the current image through
 * Grays_.setLut.
 */
import ij.plugin.PlugIn;

public class IndexLUT_ implements PlugIn {

	/** Sixteen distinct colours, each shown for a band of 16 index values. */
	static final int[] COLORS = {
		0x000000, 0x010171, 0x0101cb, 0x0153ff, 0x0189ff, 0x01c3ff, 0x01ffff, 0x43ff9c,
		0x8cff50, 0xd1ff01, 0xffff01, 0xffcc01, 0xff8a01, 0xff4e01, 0xff0101, 0xffffff};

	public void run(String arg) {
		byte[] r = new byte[256];
		byte[] g = new byte[256];
		byte[] b = new byte[256];
		for (int i=0; i<256; i++) {
			// Integer division gives indexes 0-15 entry 0, 16-31 entry 1, and so on up to 240-255.
			int c = COLORS[i/16];
			r[i] = (byte)(c>>16);
			g[i] = (byte)(c>>8);
			b[i] = (byte)c;
		}
		Grays_.setLut(r, g, b);
	}
}
