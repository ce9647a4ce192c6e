/*
 * Tests the karyotype steps: auto ID from the Edit ID panel, sorting into montages, renaming,
 * rotation previews and swapping two objects. autoId and sort drive the panels through their
 * dialogs, and sort returns its job unfinished so each test adds its own montage answers. Expected
 * sizes follow the objects in cells, whose left edges sit at x 20, 60, 100 and 140, the first
 * being 12 x 60.
 */
import static org.junit.Assert.*;

import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.gui.Roi;
import ij.measure.ResultsTable;
import ij.plugin.filter.ParticleAnalyzer;
import ij.plugin.frame.RoiManager;
import ij.process.ImageProcessor;

import java.awt.Button;
import java.awt.Rectangle;

import org.junit.Before;
import org.junit.Test;

/** Jobs 9-12 and 19: the Edit ID panel, auto ID, sort, rotation and the swap tool. */
public class KaryotypeTest extends UserTest {

	@Before
	public void counterstainRed() {
		Prefs.set("prefschias.int", 1);
		Prefs.set("prefschias.stringc", "Red");
	}

	static Button panelButton(ImagePlus imp, String label) {
		return find(imp.getWindow(), Button.class, label);
	}

	/** Opens the Edit ID panel from the Step1 panel and runs Create Auto ID from it. */
	static ImagePlus autoId(ImagePlus imp) throws Exception {
		java.awt.Frame panel = LutTest.panel();
		show(imp);
		finish(click(find(panel, javax.swing.JButton.class, "Edit ID")));
		finish(click(panelButton(WindowManager.getCurrentImage(), "Create Auto ID")));
		// Create Auto ID leaves its result in the window titled plate.tif.
		return WindowManager.getImage("plate.tif");
	}

	@Test
	public void autoIdNamesObjectsByAreaLargestFirst() throws Exception {
		ImagePlus plate = autoId(blobs("cells", 1));
		RoiManager rm = RoiManager.getInstance();
		assertEquals(4, rm.getCount());
		String[] names = {"auto01", "auto02", "auto03", "auto04"};
		int[] x = {20, 60, 100, 140};
		for (int i=0; i<4; i++) {
			assertEquals(names[i], rm.getName(i));
			// Largest area first agrees with left to right here, so bounds x run 20, 60, 100, 140.
			assertEquals(x[i], rm.getRoi(i).getBounds().x);
		}
		// the button panel is laid out under the image, 400 x 50
		assertEquals(new java.awt.Dimension(400, 50), panelButton(plate, "Sort").getParent().getSize());
	}

	@Test
	public void editIdNeedsAnImage() throws Exception {
		Job job = run("add button panel");
		assertEquals("There are no images open", message().trim());
		finish(job);
	}

	@Test
	public void autoIdEndsOnRingAroundObject() throws Exception {
		ImagePlus imp = ij.gui.NewImage.createByteImage("ring", 100, 100, 1, ij.gui.NewImage.FILL_BLACK);
		ImageProcessor ip = imp.getProcessor();
		ip.setValue(150);
		ip.fillRect(20, 20, 40, 40);
		ip.setValue(0);
		// The 28 x 28 hole at (26, 26) hollows the 40 x 40 square into a ring 6 pixels thick.
		ip.fillRect(26, 26, 28, 28);
		// a dot inside the ring: no wand start on the ring's row measures the ring alone
		ip.setValue(150);
		ip.fillRect(36, 36, 8, 8);
		show(imp);
		finish(run("C04 AddID"));
		// The first ROI must have the ring's outer 40 x 40 bounds, not the dot's 8 x 8.
		assertEquals(new Rectangle(20, 20, 40, 40), RoiManager.getInstance().getRoi(0).getBounds());
	}

	@Test
	public void autoIdOnStackKeepsCounterstainSlice() throws Exception {
		ImagePlus plate = autoId(blobs("cells", 3));
		assertEquals(4, RoiManager.getInstance().getCount());
		assertEquals(3, plate.getStackSize());
		assertTrue(plate.getStack().isRGB());
		// The plate stays a three-slice RGB stack shown on counterstain slice 1.
		assertEquals(1, plate.getCurrentSlice());
	}

	/** Sort from the panel up to the layout choice. */
	static Job sort(ImagePlus plate, String layout) throws Exception {
		Job job = click(panelButton(plate, "Sort"));
		ok(dialog("Enter Counter stain Slice."));
		ok(dialog("Enter chromosome number."));
		GenericDialog gd = dialog("Select Layout");
		radio(gd, layout);
		ok(gd);
		return job;
	}

	@Test
	public void sortStandardMontage() throws Exception {
		ImagePlus plate = autoId(blobs("cells", 1));
		Job job = sort(plate, "Standard montage");
		GenericDialog gd = dialog("Make montage.");
		// The montage dialog's first field offers 2, matching the 2 x 2 tiles checked below.
		assertEquals("2", ((java.awt.TextField)gd.getNumericFields().get(0)).getText());
		ok(gd);
		press(waitDialog(null), "Don't Save");
		finish(job);
		ImagePlus sorted = WindowManager.getImage("Sort_AREA");
		// 2 x 2 tiles; the tallest object (60 high, width 12) is scaled x2 and upright.
		assertEquals(2*(int)Math.round(12*2*1.415), sorted.getWidth());
		// Tile width round(12 x 2 x 1.415) = 34 and height round(60 x 2 x 1.5) = 180, so the
		// montage is 68 x 360.
		assertEquals(2*(int)Math.round(60*2*1.5), sorted.getHeight());
		// The first tile holds auto01, upright at twice its size: about 24 x 120 pixels.
		ImageProcessor ip = sorted.getProcessor();
		Rectangle r = null;
		// Only the top-left quarter, the first tile, is scanned; nonzero pixels grow a bounding
		// box.
		for (int y=0; y<ip.getHeight()/2; y++)
			for (int x=0; x<ip.getWidth()/2; x++)
				if (ip.get(x, y)>0) {
					if (r==null) r = new Rectangle(x, y, 1, 1);
					else r.add(new Rectangle(x, y, 1, 1));
				}
		assertEquals(24, r.width, 3);
		assertEquals(120, r.height, 3);
		// No CHRstack image is left open afterwards.
		assertNull(WindowManager.getImage("CHRstack"));
	}

	@Test
	public void sortPolyploidyLayoutOnStack() throws Exception {
		ImagePlus plate = autoId(blobs("cells", 3));
		Job job = sort(plate, "Polyploidy Layout");
		ok(dialog("Make montage."));
		press(waitDialog(null), "Don't Save");
		finish(job);
		ImagePlus sorted = WindowManager.getImage("Sort_AREA");
		assertEquals(3, sorted.getStackSize());
		assertTrue(sorted.getStack().isRGB());
		// Likewise no RGB_SortArea image remains.
		assertNull(WindowManager.getImage("RGB_SortArea"));
	}

	@Test
	public void polyploidyLayoutInRowsKeepsOddLast() throws Exception {
		ImagePlus cells = blobs("cells", 1);
		cells.getProcessor().setValue(0);
		cells.getProcessor().fillRect(130, 80, 70, 70);   // three objects left
		ImagePlus plate = autoId(cells);
		Job job = sort(plate, "Polyploidy Layout");
		GenericDialog gd = dialog("Make montage.");
		number(gd, 0, 2);   // two rows of single chromosomes
		number(gd, 1, 1);
		ok(gd);
		press(waitDialog(null), "Don't Save");
		finish(job);
		ImagePlus sorted = WindowManager.getImage("Sort_AREA");
		// Counting particles over 1-255 checks that all three objects, the odd last one included,
		// reach the montage.
		sorted.getProcessor().setThreshold(1, 255, ImageProcessor.NO_LUT_UPDATE);
		ResultsTable rt = new ResultsTable();
		new ParticleAnalyzer(0, 0, rt, 1, Double.POSITIVE_INFINITY).analyze(sorted);
		assertEquals(3, rt.size());
	}

	@Test
	public void preRotateAndAddRotate() throws Exception {
		ImagePlus cells = blobs("cells", 1);
		cells.getProcessor().set(61, 31, 99);   // a mark at the top of auto02
		ImagePlus plate = autoId(cells);
		RoiManager rm = RoiManager.getInstance();
		rm.select(plate, 1);
		// add rotate renames the selected entry with a _rotate suffix, and Pre rotate later shows
		// such an entry turned 180 degrees.
		finish(click(panelButton(plate, "add rotate")));
		assertEquals("auto02_rotate", rm.getName(1));
		rm.select(plate, 0);
		Job job = click(panelButton(plate, "Rename ROI"));
		GenericDialog gd = dialog("Rename ROI");
		text(gd, 0, "chr1");
		ok(gd);
		finish(job);
		assertEquals("chr1", rm.getName(0));
		rm.select(plate, 0);
		finish(click(panelButton(plate, "Pre rotate")));
		ImagePlus pre = WindowManager.getImage("Pre_rotate");
		// Preview width round(60 x 1.5) = 90 comes from chr1's 60-pixel height.
		assertEquals((int)Math.round(60*1.5), pre.getWidth());
		// the selected auto02_rotate is previewed turned 180 degrees, and stays selected
		pre.changes = false;
		pre.close();
		rm.select(plate, 1);
		finish(click(panelButton(plate, "Pre rotate")));
		assertEquals(1, rm.getSelectedIndex());
		ImageProcessor ip = WindowManager.getImage("Pre_rotate").getProcessor();
		int markY = -1;
		for (int y=0; y<ip.getHeight(); y++)
			for (int x=0; x<ip.getWidth(); x++)
				if (ip.get(x, y)==99) markY = y;
		// The mark near auto02's top must land in the lower half after the turn.
		assertTrue("mark at "+markY, markY>ip.getHeight()/2);
	}

	@Test
	public void swapTwoObjects() throws Exception {
		ImagePlus imp = show(blobs("cells", 1));
		imp.getProcessor().set(25, 50, 99);
		// The rectangle from x 10 to 80 covers the first two objects.
		imp.setRoi(new Roi(10, 10, 70, 80));
		finish(run("sort 2 images"));
		ImageProcessor ip = WindowManager.getImage("Sort_Chr.tif").getProcessor();
		// The 12 x 60 object now stands centred on the 10 x 40 one's place, and the other way round.
		assertEquals(99, ip.get(25+(60-20)-1, 50));
		// The mark from x 25 ends at 25 + 40 - 1 = 64, the tall object's old corner (20, 20) is
		// background, and x 65 holds the other object's 180.
		assertEquals(0, ip.get(20, 20));
		assertEquals(180, ip.get(65, 50));
	}
}
