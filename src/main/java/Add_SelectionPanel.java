/*
 * Puts the current image, or a blank white 8-bit image when none is open, into a new window with a
 * right-aligned row of three buttons: add the selection to the ROI Manager, create a selection,
 * and select none. Multi-slice images get a StackWindow subclass so slice controls remain, and
 * single images get an ImageWindow subclass. Both windows build the panel after the superclass
 * constructor, pack, and zoom out one step if the window runs past the bottom of the screen. After
 * each button press the focus goes back to the image canvas.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;
import ij.gui.StackWindow;
import ij.plugin.PlugIn;
import ij.process.ByteProcessor;
import ij.process.ImageProcessor;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** This plugin shows how to customize an ImageWindow by
	adding buttons to a Panel in the window's bottom. */
public class Add_SelectionPanel implements PlugIn {

	/**
	 * Size of the blank image made when no image is open.
	 */
	static final int WIDTH=400, HEIGHT=300;
	
	public void run(String arg) {
		ImagePlus imp = WindowManager.getCurrentImage();
		if (imp==null) {
			ImageProcessor ip = new ByteProcessor(WIDTH, HEIGHT);
			ip.setColor(Color.white);
			ip.fill();
			imp = new ImagePlus("Add SelectionPanel", ip);
		}
		
		// The canvas is built first because both window constructors take it.
		CustomCanvas customCanvas = new CustomCanvas(imp);
		if (imp.getStackSize()>1)
			new CustomStackWindow(imp, customCanvas);
		else
			new CustomWindow(imp, customCanvas);
		customCanvas.requestFocus();
	}
	
	/**
	 * Adds nothing to ImageCanvas; it only gives the windows their own canvas instance.
	 */
	class CustomCanvas extends ImageCanvas {
		
		CustomCanvas(ImagePlus imp) {
			super(imp);
		}
		
	} // CustomCanvas inner class
	
	
	class CustomWindow extends ImageWindow implements ActionListener {

		private Button button1,button2,button3;
		
		CustomWindow(ImagePlus imp, ImageCanvas ic) {
			super(imp, ic);
			addPanel();
		}
		
		void addPanel() {
			Panel panel = new Panel();
			panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			button1 = new Button("Add to Manager");
			button1.addActionListener(this);
			panel.add(button1);
			button2 = new Button("Create Selection");
			button2.addActionListener(this);
			panel.add(button2);
			add(panel);
			button3 = new Button("Select None");
			button3.addActionListener(this);
			panel.add(button3);
			add(panel);
			// Packing resizes the window to include the button row, so the size read below already
			// counts the panel.
			pack();
			
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Point loc = this.getLocation();
			Dimension win = this.getSize();
			
			// Compares the window's bottom edge with the screen height and, when it overflows,
			// zooms the canvas out by one step.
			if (loc.y+win.height>screen.height) {
				ImageCanvas ic = this.getCanvas();
				ic.zoomOut(0, 0);
			}
		}
	
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source==button1)
							IJ.runMacro("roiManager('Add');"	);
			else if (source==button2)
							IJ.run("Create Selection", "");
			else if (source==button3)
							IJ.run("Select None", "");
			// Returning focus to the canvas keeps key presses going to this window's image after a
			// button is clicked.
			ImageCanvas ic = imp.getCanvas();
			if (ic!=null) 
				ic.requestFocus();
		
		}
		
	} // CustomWindow inner class
	
	/**
	 * Same panel and actions as CustomWindow, but on a StackWindow so stacks keep their slice
	 * controls.
	 */
	class CustomStackWindow extends StackWindow implements ActionListener {

		private Button button1,button2,button3;

		CustomStackWindow(ImagePlus imp, ImageCanvas ic) {
			super(imp, ic);
			addPanel();
		}
		
		void addPanel() {
			Panel panel = new Panel();
			panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			button1 = new Button("Add to Manager");
			button1.addActionListener(this);
			panel.add(button1);
			button2 = new Button("Create Selection");
			button2.addActionListener(this);
			panel.add(button2);
			add(panel);
			button3 = new Button("Select None");
			button3.addActionListener(this);
			panel.add(button3);
			add(panel);
			pack();

			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Point loc = this.getLocation();
			Dimension win = this.getSize();
			if (loc.y+win.height>screen.height) {
				ImageCanvas ic = this.getCanvas();
				ic.zoomOut(0, 0);

			}
		}
		
		public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if (source==button1) {
					IJ.runMacro("roiManager('Add');"	);
				}
				else if (source==button2)
					IJ.run("Create Selection", "");
				else if (source==button3)
					IJ.run("Select None", "");
				ImageCanvas ic = imp.getCanvas();
				if (ic!=null) 
					ic.requestFocus();
			
			}
		
	} // Custom stackWindow inner class
	
	
}
