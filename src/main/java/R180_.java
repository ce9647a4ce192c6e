import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.gui.Roi;
import ij.plugin.PlugIn;
import ij.process.ImageProcessor;

import java.awt.Rectangle;

/**
 * Turns the selected object by 180 degrees within its bounding box, on every slice.
 */
public class R180_ implements PlugIn {

	public void run(String arg) {
		ImagePlus imp = IJ.getImage();
		Roi roi = imp.getRoi();
		Rectangle r = roi.getBounds();
		ImageProcessor mask = roi.getMask();
		ImageStack stack = imp.getStack();
		for (int s=1; s<=stack.getSize(); s++) {
			ImageProcessor ip = stack.getProcessor(s);
			int[][] copy = new int[r.width][r.height];
			// Take the object out, leaving background, then put it back turned.
			for (int y=0; y<r.height; y++)
				for (int x=0; x<r.width; x++)
					if (mask==null || mask.get(x, y)!=0) {
						copy[x][y] = ip.get(r.x+x, r.y+y);
						ip.set(r.x+x, r.y+y, 0);
					}
			for (int y=0; y<r.height; y++)
				for (int x=0; x<r.width; x++)
					if (mask==null || mask.get(x, y)!=0)
						ip.set(r.x+r.width-1-x, r.y+r.height-1-y, copy[x][y]);
		}
		imp.updateAndDraw();
	}
}
