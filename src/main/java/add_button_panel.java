/*
 * ImageJ plugin that wraps the active image in a new window with a grid of command buttons under
 * it. A CustomStackWindow is used when the image has more than one slice, and a CustomWindow
 * otherwise; both are built around a CustomCanvas. Each window's addPanel creates the buttons,
 * wires each one to ImageJ commands run by name through IJ.run, then packs the window. Several
 * handlers end by re-running the "add button panel" command, so a fresh panel appears on whatever
 * image is active after a conversion.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;
import ij.gui.StackWindow;
import ij.plugin.PlugIn;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class add_button_panel implements PlugIn {
	/**
	 * These constants size only the button panel: its preferred size is 400 by 610/12 = 50 pixels
	 * (integer division), whatever the image size.
	 */
	static final int WIDTH = 400;
	static final int HEIGHT = 610;

       
	public void run(String arg) 
	{
		ImagePlus imp = IJ.getImage();

		CustomCanvas cc = new CustomCanvas(imp);

		
		// A single image (stack size 1) gets a CustomWindow, while a stack with, say, 5 slices
		// gets CustomStackWindow, which keeps StackWindow's slice controls.
		if (imp.getStackSize()>1) {
		
	new CustomStackWindow(imp, cc);
		} else
		new CustomWindow(imp, cc);
	}
	
	/**
	 * Adds nothing to ImageCanvas; it only supplies the canvas both window classes are constructed
	 * with.
	 */
	class CustomCanvas extends ImageCanvas {
	
		CustomCanvas(ImagePlus imp) {
			super(imp);
		}

	}
	
	class CustomWindow extends ImageWindow implements ActionListener {
		
		private Button button1;
		private Button button2;
		private Button button3;
		private Button button4;
		private Button button5;
		private Button button6;
		private Button button7;
		

		
		CustomWindow(ImagePlus imp, ImageCanvas ic) {
			super(imp, ic);

			// The panel is added after the superclass has built the window, and the pack() at the
			// end of addPanel resizes the window to hold it.
			addPanel();
		}
		
		
		void addPanel() {
			Panel panel = new Panel();
			// Because the row count is nonzero, GridLayout derives the columns from the component
			// count: these six buttons give (6+1)/2 = 3 columns in 2 rows.
			panel.setLayout(new GridLayout(2,4));
			
			button1 = new Button("Create Auto ID");
			panel.add(button1);
			button2 = new Button("Save with ROI");
			panel.add(button2);
			button3 = new Button("Sort");
			panel.setPreferredSize(new Dimension(add_button_panel.WIDTH, add_button_panel.HEIGHT/12));
			panel.setFont(new Font("Default", Font.PLAIN, 10));
			panel.add(button3);
			button5 = new Button("Pre rotate");
			panel.add(button5);
			button6 = new Button("add rotate");
			panel.add(button6);
			button7 = new Button("Rename ROI");
			panel.add(button7);
					add(panel);

			
			button1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
			
					IJ.run("C04 AddID");

						// Re-runs the panel command so the active image gets a window with buttons
						// again after C04 AddID has run.
						IJ.run("add button panel");
				
				}}
				);
					
			button2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
					IJ.run("save with overlay");
					// imp here is the ImagePlus field the window inherits, so the redraw applies
					// to this window's image.
					imp.updateAndDraw();
					}}
					);
			
				
			button3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// A hyperstack is converted to a plain stack first, then C04 Sort runs on the
					// image that is active afterwards.
					if (imp.isHyperStack()) {

					IJ.run("Hyperstack to Stack");
					}
					IJ.run("C04 Sort");
				
				}}
				);
				
							button5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
					IJ.run("Pre rotate");
				
				}}
				);
				button6.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					IJ.run("Add rotate");
				
				}}
				);		
				
				
					button7.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					IJ.run("Rename ROI");
				
				}}
				);
				
				
				pack();
			// zoom out if the window extends below the bottom of the screen
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Point loc = getLocation();
			Dimension win = getSize();
			// Worked example: a window at y=300 with height 900 on a 1080-pixel screen gives 1200
			// > 1080, so the canvas zooms out one step; only one step is taken.
			if (loc.y+win.height>screen.height)
				getCanvas().zoomOut(0, 0);
		}

	
		public void actionPerformed(ActionEvent ae) { 
			if (ae.getSource()==button1)  {
				imp.getProcessor().invert();
				imp.updateAndDraw();
			} else {
				imp.getProcessor().flipVertical();
				imp.updateAndDraw();
			}
		}
		
	} // CustomWindow class

	class CustomStackWindow extends StackWindow implements ActionListener {
		
		private Button button1;
		private Button button2;
		private Button button3;
		private Button button4;
		private Button button5;
		private Button button6;
		private Button button7;
		

		
		CustomStackWindow(ImagePlus imp, ImageCanvas ic) {
			super(imp, ic);
			addPanel();
		}
		
		
		void addPanel() {
			Panel panel = new Panel();
			panel.setLayout(new GridLayout(2,4));
			
			button1 = new Button("Create Auto ID");
			panel.add(button1);
			button2 = new Button("Save with ROI");

			panel.add(button2);

			button3 = new Button("Sort");
			panel.add(button3);
			// Only the stack window has this button, making seven: (7+1)/2 = 4 columns in 2 rows,
			// leaving one cell empty.
			button4 = new Button("Enhanced LUT");
			panel.add(button4);
			button5 = new Button("Pre rotate");
			panel.add(button5);
			button6 = new Button("add rotate");
			panel.add(button6);
			button7 = new Button("Rename ROI");
			panel.add(button7);
			panel.setPreferredSize(new Dimension(add_button_panel.WIDTH, add_button_panel.HEIGHT/12));
			panel.setFont(new Font("Default", Font.PLAIN, 10));
			add(panel);

			
			button1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// On a hyperstack C04 AddID is not run: the user sees an error, the image is
					// converted and the panel reopened, so the button must be pressed again.
					if (imp.isHyperStack()) {
						IJ.error("error","This process does not work with hyperstacks. Now the image was converted to stacks. Try again.");
					IJ.run("Hyperstack to Stack");
					IJ.run("add button panel");
				} else
			
					IJ.run("C04 AddID");
				
				}}
				);
					
			button2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					IJ.run("save with overlay");
					imp.updateAndDraw();
					
					// After saving, the overlay goes to the ROI Manager and labels are shown in
					// orange, bold, size 10.
					IJ.run("To ROI Manager");
					IJ.run("Labels...", "color=orange font=10 show use bold");
					
					}}
					);
			
				
			button3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					if (imp.isHyperStack()) {

					IJ.run("Hyperstack to Stack");
					}
					IJ.run("C04 Sort");
					
				}}
				);
				
		button4.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {

		        // The LUT command runs first, then the panel is reopened, the Channels tool
		        // opened, and a macro sets the active stack to composite display.
		        IJ.run("Enhanced LUT");
				IJ.run("add button panel");
				IJ.run("Channels Tool...", "");
IJ.runMacro("Stack.setDisplayMode('composite');");	
					
		    }
		});
				
							button5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
					IJ.run("Pre rotate");
				
				}}
				);
				button6.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					IJ.run("Add rotate");
				
				}}
				);		
				
				
					button7.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					IJ.run("Rename ROI");
				
				}}
				);
				
				
				pack();
			// zoom out if the window extends below the bottom of the screen
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Point loc = getLocation();
			Dimension win = getSize();
			if (loc.y+win.height>screen.height)
				getCanvas().zoomOut(0, 0);


		}
		
	} // CustomStackWindow class
	
}
