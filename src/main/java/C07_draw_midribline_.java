import ij.IJ;
import ij.ImagePlus;
import ij.gui.Line;
import ij.gui.Roi;
import ij.measure.Measurements;
import ij.plugin.PlugIn;
import ij.process.ImageProcessor;
import ij.process.ImageStatistics;

import java.awt.Polygon;

/**
 * Replaces the area selection of one chromosome with a straight line along the major axis of its
 * fitted ellipse, through its centroid, ending in background a few pixels past both ends.
 */
public class C07_draw_midribline_ implements PlugIn {
	static final int MARGIN = 3;

	public void run(String arg) {
		ImagePlus imp = IJ.getImage();
		Roi roi = imp.getRoi();
		if (roi==null || !roi.isArea()) {
			IJ.error("C07 ", "Please select a chromosome with the wand.");
			return;
		}
		ImageProcessor ip = imp.getProcessor();
		ip.setRoi(roi);
		ImageStatistics stats = ImageStatistics.getStatistics(ip, Measurements.CENTROID+Measurements.ELLIPSE, null);
		double angle = Math.toRadians(stats.angle);
		// The line runs from the top end down, so CP reads the upper arm first.
		double dx = Math.cos(angle), dy = -Math.sin(angle);
		if (dy<0) {
			dx = -dx;
			dy = -dy;
		}
		// The outline's extent along the axis, so the line reaches past the object at both ends.
		double min = 0, max = 0;
		Polygon p = roi.getPolygon();
		for (int i=0; i<p.npoints; i++) {
			double t = (p.xpoints[i]-stats.xCentroid)*dx + (p.ypoints[i]-stats.yCentroid)*dy;
			min = Math.min(min, t);
			max = Math.max(max, t);
		}
		min -= MARGIN;
		max += MARGIN;
		imp.setRoi(new Line(stats.xCentroid+min*dx, stats.yCentroid+min*dy, stats.xCentroid+max*dx, stats.yCentroid+max*dy));
	}
}
