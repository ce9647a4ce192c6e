/*
 * Drives the chromosome-editing commands through the Step1 panel, installed key shortcuts and
 * direct runs, then checks pixels, selections and tools. cutLine gives the two-pixel-wide polyline
 * across row 50 that several tests clear. A key press yields no job to finish, so those tests poll
 * an expected pixel for up to five seconds, 100 waits of 50 ms.
 */
import static org.junit.Assert.*;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.gui.GenericDialog;
import ij.gui.Line;
import ij.gui.PolygonRoi;
import ij.gui.Roi;
import ij.gui.Toolbar;

import java.awt.Frame;

import javax.swing.JButton;

import org.junit.Test;

/** Jobs 8, 15, 18 and 19: cut line, separating an arm, the centromere gap, midrib line, R180. */
public class CentromereTest extends UserTest {

	/** A segmented line of width 2 across y 50, as the cut-line tool draws it. */
	static Roi cutLine(float x1, float x2) {
		Roi line = new PolygonRoi(new float[] {x1, x2}, new float[] {50, 50}, Roi.POLYLINE);
		line.setStrokeWidth(2);
		return line;
	}

	@Test
	public void cutLineToolAndClear() throws Exception {
		Frame panel = LutTest.panel();
		ImagePlus imp = show(blobs("cells", 1));
		finish(click(find(panel, JButton.class, "")));
		assertEquals(Toolbar.POLYLINE, Toolbar.getToolId());
		assertEquals(2, Line.getWidth());
		imp.setRoi(cutLine(15, 35));
		finish(click(find(panel, JButton.class, "Clear")));
		assertEquals(0, imp.getProcessor().get(25, 50));
		// Row 40 lies outside the cleared band and keeps the object's value 180, so Clear touched
		// only the line.
		assertEquals(180, imp.getProcessor().get(25, 40));
		// with the white-background LUT the line still becomes background 0
		finish(click(LutTest.lutButton(panel, 1)));
		imp.setRoi(cutLine(55, 75));
		finish(click(find(panel, JButton.class, "Clear")));
		assertEquals(0, imp.getProcessor().get(65, 50));
	}

	@Test
	public void separateArmLeavesGapOnEverySlice() throws Exception {
		Frame panel = LutTest.panel();
		ImagePlus imp = show(blobs("cells", 3));
		finish(click(find(panel, JButton.class, " ")));
		assertEquals(Toolbar.POLYGON, Toolbar.getToolId());
		imp.setRoi(new PolygonRoi(new int[] {15, 37, 37, 15}, new int[] {15, 15, 40, 40}, 4, Roi.POLYGON));
		Job job = click(find(panel, JButton.class, "Cut"));
		ok(dialog("Enter Counter stain Slice."));
		cancel(dialog("enter pixsels."));
		finish(job);
		assertEquals("cancel leaves the image as it was", "cells", imp.getTitle());
		job = click(find(panel, JButton.class, "Cut"));
		ok(dialog("Enter Counter stain Slice."));
		GenericDialog gd = dialog("enter pixsels.");
		number(gd, 1, -4);
		ok(gd);
		finish(job);
		assertEquals("Plate_Cen.tif", imp.getTitle());
		// a negative vertical value moves the arm down, leaving the gap above it
		for (int s=1; s<=3; s++) {
			// Row 24, inside the moved arm, must match an untouched object pixel at row 60, while
			// row 22 in the gap must be background.
			int value = imp.getStack().getProcessor(s).get(25, 60);
			assertEquals(value, imp.getStack().getProcessor(s).get(25, 24));
			assertEquals(0, imp.getStack().getProcessor(s).get(25, 22));
		}
		assertNull(imp.getRoi());
	}

	/** Presses a key on the image, as ImageJ's key handling receives it. */
	static void key(ImagePlus imp, char c) {
		java.awt.Component canvas = imp.getCanvas();
		// The key code is derived from the character, so ImageJ's handler receives the same event
		// as a key typed on the image.
		IJ.getInstance().keyPressed(new java.awt.event.KeyEvent(canvas, java.awt.event.KeyEvent.KEY_PRESSED,
			System.currentTimeMillis(), 0, java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c), c));
	}

	@Test
	public void centromereLineClearedOnEverySlice() throws Exception {
		finish(run("install tools "));
		ImagePlus imp = show(blobs("cells", 3));
		// Starting on slice 2 lets the test check that the command returns to that slice and keeps
		// the very same selection object.
		imp.setSlice(2);
		Roi line = cutLine(15, 35);
		imp.setRoi(line);
		key(imp, 'd');
		for (int i=0; i<100 && imp.getStack().getProcessor(1).get(25, 50)!=0; i++)
			Thread.sleep(50);
		for (int s=1; s<=3; s++) {
			assertEquals(0, imp.getStack().getProcessor(s).get(25, 50));
			assertTrue(imp.getStack().getProcessor(s).get(25, 45)>0);
		}
		assertEquals(2, imp.getCurrentSlice());
		assertSame(line, imp.getRoi());
	}

	@Test
	public void midribLineRunsAlongObjectIntoBackground() throws Exception {
		ImagePlus imp = show(blobs("cells", 1));
		// The wand from (25, 50) picks the tall object; the fitted line must stand near x 26 and
		// run more than 60 pixels, into background at both ends.
		IJ.doWand(imp, 25, 50, 0, null);
		finish(run("C07 draw midribline "));
		Line line = (Line)imp.getRoi();
		assertEquals(26, line.x1d, 0.6);
		assertEquals(26, line.x2d, 0.6);
		assertEquals(0, imp.getProcessor().get((int)line.x1d, (int)line.y1d));
		assertEquals(0, imp.getProcessor().get((int)line.x2d, (int)line.y2d));
		assertTrue(Math.abs(line.y2d-line.y1d)>60);

		imp.deleteRoi();
		// Without a selection only the error shows; its text is read before the job can finish.
		Job job = run("C07 draw midribline ");
		assertTrue(message().contains("select"));
		finish(job);
	}

	@Test
	public void rotate180TurnsObjectOnEverySlice() throws Exception {
		ImagePlus imp = blobs("cells", 3);
		ImageStack stack = imp.getStack();
		for (int s=1; s<=3; s++)
			stack.getProcessor(s).set(20, 20, 7);   // a mark at the top-left corner
		show(imp);
		// Thresholding 1-255 lets the wand include the mark of value 7 in the selection.
		IJ.setThreshold(imp, 1, 255);
		IJ.doWand(imp, 25, 50, 0, null);
		finish(run("R180 "));
		for (int s=1; s<=3; s++) {
			// Bounds run x 20-31 and y 20-79, so (20, 20) maps to (20+12-1, 20+60-1) = (31, 79).
			assertEquals(7, stack.getProcessor(s).get(31, 79));
			assertTrue(stack.getProcessor(s).get(20, 20)>7);
		}
	}

	@Test
	public void keyCSeparatesArm() throws Exception {
		finish(run("install tools "));
		ImagePlus imp = show(blobs("cells", 1));
		// Key c runs Separate ShortArm through the installed macro; both dialogs are accepted with
		// their defaults.
		imp.setRoi(new Roi(15, 15, 22, 25));
		key(imp, 'c');
		ok(dialog("Enter Counter stain Slice."));
		ok(dialog("enter pixsels."));
		for (int i=0; i<100 && imp.getProcessor().get(25, 39)!=0; i++)
			Thread.sleep(50);
		// Row 39, the rectangle's bottom row, is background after the shift, while row 18 near its
		// top keeps 180.
		assertEquals(0, imp.getProcessor().get(25, 39));
		assertEquals(180, imp.getProcessor().get(25, 18));
	}

	@Test
	public void idiogramToolset() throws Exception {
		Frame panel = LutTest.panel();
		finish(click(find(panel, JButton.class, "Show Idiogram tools")));
		Toolbar toolbar = Toolbar.getInstance();
		// getToolId gives a non-negative index only for a tool installed under that name.
		assertTrue(toolbar.getToolId("Midribline Tool")>=0);
		assertTrue(toolbar.getToolId("CP panel Action Tool")>=0);
		finish(click(find(panel, JButton.class, "Show Rotate tools")));
		assertTrue(toolbar.getToolId("Rotate180 Tool")>=0);
	}
}
