/*
 * Builds a small floating ImageJ window of buttons and labels, where each button runs one named
 * ImageJ or plugin menu command when clicked, so the panel holds no image processing of its own.
 * On construction it reads stored preferences, installs a tool set, selects the line tool, and
 * sets the profile-plot and input/output options. It then places every control at a fixed pixel
 * position. Two preference values shape what the panel shows: a colour code picks the text colours
 * of several buttons, and a scale and resolution pair fill the two header labels.
 */
import ij.IJ;
import ij.Prefs;
import ij.gui.Toolbar;
import ij.plugin.frame.PlugInFrame;
import ij.util.Java2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class CHIAS_MenuPanel extends PlugInFrame{

	/**
	 * Each field is read from ImageJ's Prefs when a panel is constructed, and the default applies
	 * when the key is absent; color01, scale01 and resolusion01 set the panel's colours and header
	 * text.
	 */
	String text = Prefs.get("prefschias.string", "Some Text");		 
	String color02 = Prefs.get("prefschias.stringc", "Blue"); 
	/**
	 * Prefs stores numbers as doubles, so the cast truncates; a stored 2.7 becomes 2. Only the
	 * values 1, 2 and 3 select a colour scheme below, and any other value leaves the buttons in
	 * their default colour.
	 */
	int color01 = (int)Prefs.get("prefschias.int", 1.0); 
	double scale01 = Prefs.get("prefschias.real", 0.1230); 
	boolean check = Prefs.get("prefschias.boolean", true);
	/**
	 * Multiplier shown in the "Scale*" label and applied to scale01 in the pixels-per-micron
	 * label; the stored double is truncated to an int.
	 */
	int resolusion01 = (int)Prefs.get("prefschias.resolusion", 2.0); 

	

	/**
	 * Static, so the value is shared by every panel instance, and each new panel overwrites it
	 * with 12.
	 */
	static	int chrnum ;
	static  int CP_No ;
	/**
	 * Fixed 100-slot arrays; any index outside 0..99 throws ArrayIndexOutOfBoundsException.
	 */
	public int[] CP_No_ = new int[100]  ;
	public double[] ArmRatio_ = new double[100]  ;
	public int[] chrL_ = new int[100]  ;
	public int[] shortL_ = new int[100]  ;
	public int[] longL_ = new int[100]  ;	
	public double[] chrLM_ = new double[100]  ;
	public double[] shortLmicro_  = new double[100]  ;
	public double[] longLmicro_  = new double[100]  ;

	public CHIAS_MenuPanel() {
		super("CHIAS Step1");
		
		chrnum=12;
	    // With a null layout nothing is positioned automatically, so every control needs its own
	    // reshape bounds; a control added without bounds has zero size and does not appear.
	    setLayout(null);
	    Java2.setSystemLookAndFeel();
	    // The lowest button spans y 440 to 468 and the widest controls end at x 164, so all
	    // controls fit inside this 170 by 470 frame.
	    setSize(170, 470);
	
	   // Runs before any button exists, so the tool set and options are in place as soon as the
	   // panel opens; the Rotate tools button reruns the same command later.
	   IJ.run("install tools ");
	   IJ.setTool("line");
	     // Fixes the profile plot at 450 by 200 with a y range locked to 0..255, so plots of
	     // different lines share one vertical scale.
	     IJ.runMacro("run('Profile Plot Options...', 'width=450 height=200 minimum=0 maximum=255 fixed do')");
	     IJ.runMacro("run('Input/Output...', 'jpeg=100 file=.xls use')");	     	
	     	
	   	    JButton button =new JButton("Open"); 
	        button.reshape( 2,50,70 ,26);
	        button.setFont(new Font("Default", Font.PLAIN, 10));
			add(button);
				    
	        JButton button1 =new JButton("SetDensity"); 
	        button1.reshape( 72,50,92,26);
		       // Worked example: color01=1 gives SetDensity red, Signal1 green and Signal2 blue; 2
		       // gives green, red and blue; 3 gives blue, red and green. So for codes 1 to 3, the
		       // three buttons always show three different colours.
		       if (color01==3){  button1.setForeground(Color.blue);}
		       if (color01==1){  button1.setForeground(Color.red);}
		       if (color01==2){  button1.setForeground(Color.green);}
	        button1.setFont(new Font("Default", Font.BOLD, 9));
			add(button1);
	        JButton button2 =new JButton("Erase BackGround"); 
	        button2.reshape( 4,78,160,26);
	        button2.setFont(new Font("Default", Font.PLAIN, 9));
			add(button2);

			// Icons load from the classpath under /CHIAS/jpg. ImageIcon's constructor waits on a
			// MediaTracker until the image has loaded, so the icon has its size before the button
			// is added.
			URL url = this.getClass().getResource("/CHIAS/jpg/cutline.jpg");
			Image image = Toolkit.getDefaultToolkit().getImage(url);
			ImageIcon icon = new ImageIcon(image);
	   
	 		// Icon-only buttons have empty text, so the image alone tells the user what the button
	 		// does.
	 		JButton button3 =new JButton("", icon); 
	        button3.reshape( 2,104,84,26);
	        button3.setHorizontalTextPosition(SwingConstants.RIGHT);
	 		add(button3);

	        JButton button4 =new JButton("Clear"); 
	        button4.reshape( 86,104,78,26);
	        button4.setFont(new Font("Default", Font.PLAIN, 10));
			add(button4);

			// Heads the Signal1, Signal2 and erase-signal row placed just below at y 150.
			Label label = new Label("Set density (Signal)");
	        label.setFont(new Font("Default", Font.PLAIN, 10));
			label.reshape(10, 130, 100, 18);
			add(label);
						   
	 		JButton button5 =new JButton("Signal1"); 
	        button5.reshape( 2,150,58,16);
	       if (color01==3){  button5.setForeground(Color.red);}
	       if (color01==1){  button5.setForeground(Color.green);}
	       if (color01==2){  button5.setForeground(Color.red);}
	        button5.setFont(new Font("Default", Font.PLAIN, 7));
			add(button5);

		        JButton button6 =new JButton("Signal2"); 
		        button6.reshape( 62,150,58,16);
		       if (color01==3){  button6.setForeground(Color.green);}
		       if (color01==1){  button6.setForeground(Color.blue);}
		       if (color01==2){  button6.setForeground(Color.blue);}
		        button6.setFont(new Font("Default", Font.PLAIN, 7));
				add(button6);
				URL url1 = this.getClass().getResource("/CHIAS/jpg/EraseBG_s.jpg");
				Image image1 = Toolkit.getDefaultToolkit().getImage(url1);
				ImageIcon icon1 = new ImageIcon(image1);
		   
		 		JButton button7 =new JButton("", icon1); 
		        button7.reshape(118,150,48,16);
		        button7.setHorizontalTextPosition(SwingConstants.RIGHT);
		 		add(button7);

		       JButton button8 =new JButton("Edit ID"); 
		        button8.reshape( 2,166, 64,26);
		        button8.setFont(new Font("Default", Font.PLAIN, 9));
				add(button8);
		       JButton button9 =new JButton("Open with ROI"); 
		        button9.reshape( 66,166,98 ,26);
		        button9.setFont(new Font("Default", Font.PLAIN, 9));
				add(button9);


				URL url2 = this.getClass().getResource("/CHIAS/jpg/gray.jpg");
				Image image2 = Toolkit.getDefaultToolkit().getImage(url2);
				ImageIcon icon2 = new ImageIcon(image2);
		   
		 		// The LUT buttons form one row at y 220 under the ChangeLUT label: seven
		 		// 18-pixel-wide buttons step 19 pixels apart (x = 4, 23, 42, 61, 80, 99, 118),
		 		// then a 20-pixel-wide button at x 140.
		 		JButton button10 =new JButton("", icon2); 
		        button10.reshape(4,220,18,48);
		        button10.setHorizontalTextPosition(SwingConstants.CENTER);
		        button10.setVerticalTextPosition(SwingConstants.BOTTOM);
		 		add(button10);
				URL url22 = this.getClass().getResource("/CHIAS/jpg/grayi.jpg");
				Image image22 = Toolkit.getDefaultToolkit().getImage(url22);
				ImageIcon icon22 = new ImageIcon(image22);
		 		JButton button11 =new JButton("", icon22); 
		        button11.reshape(23,220,18,48);
		        button11.setHorizontalTextPosition(SwingConstants.CENTER);
		        button11.setVerticalTextPosition(SwingConstants.BOTTOM);
		 		add(button11);
			
		 		

				URL url3 = this.getClass().getResource("/CHIAS/jpg/chromoart.jpg");
				Image image3 = Toolkit.getDefaultToolkit().getImage(url3);
				ImageIcon icon3 = new ImageIcon(image3);
		   
		 		JButton button12 =new JButton("", icon3); 
		        button12.reshape(42,220,18,48);
		        button12.setHorizontalTextPosition(SwingConstants.CENTER);
		        button12.setVerticalTextPosition(SwingConstants.BOTTOM);
		 		add(button12);
			
				URL url4 = this.getClass().getResource("/CHIAS/jpg/red.jpg");
				Image image4 = Toolkit.getDefaultToolkit().getImage(url4);
				ImageIcon icon4 = new ImageIcon(image4);
		   
		 		JButton button13 =new JButton("", icon4); 
		        button13.reshape(61,220,18,48);
		        button13.setHorizontalTextPosition(SwingConstants.CENTER);
		        button13.setVerticalTextPosition(SwingConstants.BOTTOM);
		 		add(button13);
				URL url5 = this.getClass().getResource("/CHIAS/jpg/green.jpg");
				Image image5 = Toolkit.getDefaultToolkit().getImage(url5);
				ImageIcon icon5 = new ImageIcon(image5);
		   
		 		JButton button14=new JButton("", icon5); 
		        button14.reshape(80,220,18,48);
		        button14.setHorizontalTextPosition(SwingConstants.CENTER);
		        button14.setVerticalTextPosition(SwingConstants.BOTTOM);
		 		add(button14);
				URL url6 = this.getClass().getResource("/CHIAS/jpg/blue.jpg");
				Image image6 = Toolkit.getDefaultToolkit().getImage(url6);
				ImageIcon icon6 = new ImageIcon(image6);
		   
		 		JButton button15 =new JButton("", icon6); 
		        button15.reshape(99,220,18,48);
		        button15.setHorizontalTextPosition(SwingConstants.CENTER);
		        button15.setVerticalTextPosition(SwingConstants.BOTTOM);
		 		add(button15);
				URL url7 = this.getClass().getResource("/CHIAS/jpg/giemsa.jpg");
				Image image7 = Toolkit.getDefaultToolkit().getImage(url7);
				ImageIcon icon7 = new ImageIcon(image7);
		   
		 		JButton button16=new JButton("", icon7); 
		        button16.reshape(118,220,18,48);
		        button16.setHorizontalTextPosition(SwingConstants.CENTER);
		        button16.setVerticalTextPosition(SwingConstants.BOTTOM);
		 		add(button16);

				URL url8 = this.getClass().getResource("/CHIAS/jpg/index.jpg");
				Image image8 = Toolkit.getDefaultToolkit().getImage(url8);
				ImageIcon icon8 = new ImageIcon(image8);
		   
		 		JButton button17=new JButton("", icon8); 
		        button17.reshape(140,220,20,48);	
		        button17.setHorizontalTextPosition(SwingConstants.CENTER);
		        button17.setVerticalTextPosition(SwingConstants.BOTTOM);
		 		add(button17);

		 		

				URL url9 = this.getClass().getResource("/CHIAS/jpg/SelectArm.jpg");
				Image image9 = Toolkit.getDefaultToolkit().getImage(url9);
				ImageIcon icon9 = new ImageIcon(image9); 
		 		JButton button18 =new JButton(" ", icon9); 
		        button18.reshape( 4,270,90,48);
		        button18.setHorizontalTextPosition(SwingConstants.CENTER);
		        button18.setVerticalTextPosition(SwingConstants.CENTER);
		 		add(button18);

		 		
		 		
		       JButton button19 =new JButton("Cut"); 
		        button19.reshape( 100,270,64,48);
		        button19.setFont(new Font("Default", Font.PLAIN, 10));
				add(button19);

		 		
				URL url10 = this.getClass().getResource("/CHIAS/jpg/CPpanel.jpg");
				Image image10 = Toolkit.getDefaultToolkit().getImage(url10);
				ImageIcon icon10 = new ImageIcon(image10);
				JButton button20 =new JButton("CPpanel", icon10); 
		        button20.reshape( 4,324,68,48);
		        button20.setFont(new Font("Default", Font.PLAIN, 9));
		        button20.setHorizontalTextPosition(SwingConstants.CENTER);
		        button20.setVerticalTextPosition(SwingConstants.BOTTOM);
		 		add(button20);

		       JButton button21 =new JButton("OpenWithLine"); 
		        button21.reshape( 74,324,90 ,48);
		        button21.setFont(new Font("Default", Font.PLAIN, 9));
				add(button21);
	 		

	            JButton button22=new JButton("Show ROI manager"); 
			    button22.reshape( 4,385,160,28);
			    button22.setFont(new Font("Default", Font.PLAIN, 10));
				add(button22);
				

	            JButton button23=new JButton("Show Idiogram tools"); 
			    button23.reshape( 4,412,160,28);
			    button23.setFont(new Font("Default", Font.PLAIN, 10));
				add(button23);
				
	            JButton button24=new JButton("Show Rotate tools"); 
			    button24.reshape( 4,440,160,28);
			    button24.setFont(new Font("Default", Font.PLAIN, 10));
				add(button24);
				

				// Example with the defaults resolusion01=2 and scale01=0.1230: the labels read
				// "Scale*2=" and "0.246pixels/μm". The product is formatted by Double.toString, so
				// some values print long decimals; 0.1 times 3 shows as 0.30000000000000004.
				Label label1 = new Label("Scale*"+resolusion01+"=");
				label1.reshape(4, 24, 58, 24);
				add(label1);
				Label  label2 = new Label(scale01*resolusion01+"pixels/"+"\u03BCm");
				label2.reshape(64, 24, 104, 24);
				add(label2);
				
				Label label3 = new Label("ChangeLUT");
				label3.reshape(1, 194, 74, 24);
				add(label3);
		        JButton button25 =new JButton("SubMenu"); 
			    button25.reshape( 76,193,88,26);
				button25.setFont(new Font("Default", Font.PLAIN, 10));
				add(button25);

				


		   // Makes the frame visible; each listener below is added to its button afterwards and
		   // forwards a click to IJ.run with a fixed command name.
		   show();	 
		   
		   
		   	   
	   		       
	   		       
	   		 // Open runs the C01 OpenImage command with no arguments.
	   		 button.addActionListener(new ActionListener() {
	   		      public void actionPerformed(ActionEvent evt) {
	   		       
	     		        IJ.run("C01 OpenImage"); 
	   		 }});
	   
	   
		 // SetDensity forwards to C02 SetDensity; its text colour follows color01 as set above.
		 button1.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent evt) {
			       
			       IJ.run("C02 SetDensity");
			       

		       }
		   });
		 
		 	   

		 // Erases the background first and opens the ROI Manager afterwards, so the manager window
		 // appears once the erase command has run.
		 button2.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent evt) {

			       IJ.run("C03 EraseBackground");
			 IJ.run("ROI Manager...");	
			       
		   	}
		 });
				 
	   		 // The cut-line icon button only prepares drawing: it selects the polyline tool and
	   		 // sets a 2-pixel line width, and changes no image itself.
	   		 button3.addActionListener(new ActionListener() {
	   		      public void actionPerformed(ActionEvent evt) {
	   		   IJ.setTool(Toolbar.POLYLINE);
	   		   IJ.run("Line Width...", "line=2");
	   	
	   	}
	       });

		       

		 // Signal1 and Signal2 run separate density commands; their text colours also track
		 // color01.
		 button5.addActionListener(new ActionListener() {
	   		      public void actionPerformed(ActionEvent evt) {
			       
			       IJ.run("Setdensity s1");       
			       
	   	}
	       });



		 button6.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent evt) {
			       
			       IJ.run("Setdensity s2");       
			       
		   	}
		 });

		 // The small EraseBG icon button beside Signal2 runs the signal-specific erase command,
		 // separate from the Erase BackGround button.
		 button7.addActionListener(new ActionListener() {
	   		      public void actionPerformed(ActionEvent evt) {
		
			       IJ.run("eraseBG signal");       
			       
			   	}
			 }); 		       
	   
	   		 // Runs set foreAndBack before Clear so that Clear, which fills with the background
	   		 // colour, uses the colours that command sets.
	   		 button4.addActionListener(new ActionListener() {
	   		      public void actionPerformed(ActionEvent evt) {
	   	    	 	   	
	     		        IJ.run("set foreAndBack ");
	     		        IJ.run("Clear");
    		}
	         });

	   		 button8.addActionListener(new ActionListener() {
	   		      public void actionPerformed(ActionEvent evt) {
		     		
	   		        IJ.run("add button panel");
	   		     	// Reuses the colour preference as a slice number; with color01=2, slice 2 of
	   		     	// the current image becomes active, so that image needs at least that many
	   		     	// slices.
	   		     	IJ.setSlice(color01);
	   		     

	   		     	}
	   	});


	   		 // Open with ROI and OpenWithLine below call two different commands and pass them no
	   		 // options.
	   		 button9.addActionListener(new ActionListener() {
	   		      public void actionPerformed(ActionEvent evt) {
		     		
	   		   
	   		     	IJ.run("open with overlay");

	     		             
     		}
	       });

	   		 // SelectArm only switches to the polygon tool so the user can outline a region before
	   		 // pressing Cut.
	   		 button18.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {		     
	   		    	  IJ.setTool(Toolbar.POLYGON);
	    
				
	     		             
	   		}});
	 		
	   
	   		 // Cut runs Separate ShortArm on the current image, presumably on the region outlined
	   		 // with the polygon tool.
	   		 button19.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {		     
	    		
	   		    IJ.run("Separate ShortArm");
	     		             
	   		}});
	 		
	   		 // The CPpanel button runs C07 MeasureCP panel.
	   		 button20.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {		     
	      		    
	    
	   		    IJ.run("C07 MeasureCP panel");
	    

				
	     		             
	   		}});
	   		 button21.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {
		     		
	   		   
	   		     	IJ.run("open with overlayLine");

	     		             
    		}});





		 // Opens the same ROI Manager that Erase BackGround opens after erasing.
		 button22.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent evt) {
			       
			       IJ.run("ROI Manager...");       
			       
			   	}
			 });
				 
	   

		 // The Idiogram and Rotate buttons switch the toolbar between two tool sets; Rotate
		 // reinstalls the set loaded by the constructor.
		 button23.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent evt) {
			       
			       IJ.run("install tools3");       
			       
			   	}
			 });
				 
	   

		 button24.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent evt) {
			       
			       IJ.run("install tools ");       
			       
			   	}
			 });
				 
    		 // Grays and Grays WhiteBackground are the first two buttons of the LUT row; each runs
    		 // its own LUT command on the current image.
    		 button10.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {		     
	    		
	   		    	  IJ.run("Grays ");
    		
	   	}
	       });
	 		    
	 		    
	 		    
			 button11.addActionListener(new ActionListener() {
		   	   		      public void actionPerformed(ActionEvent evt) {		     
		    		
		   	    	  IJ.run("Grays WhiteBackground");
		    
		   	}
		       });

    		 // The remaining LUT-row buttons each run one LUT command: Chromoart1, Red, Green,
    		 // Blue, Giemsa and IndexLUT in left-to-right order.
    		 button12.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {		     
	    		
	   		    	  IJ.run("Chromoart1 ");
  		
    		
	   	}
	       });
	 		      

	   	   
    		 button13.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {		     
	    		
	   		    IJ.run("Red ");
	   		    
	   	}
	       });
	 		    
		 button14.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {		     
	    		
	   		    IJ.run("Green ");
	    
	   	}
	       });
		 
		 button15.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {		     
	   		    	  IJ.run("Blue ");
	   		    	  }
		 	 });
	 		    
		 button16.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {		     
	   		    	  IJ.run("Giemsa ");
	   		    	  }
		 	 }); 
	 				 
		 button17.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {	 	
	  		    	  IJ.run("IndexLUT ");

	     		             
    		}
	       });

		 // SubMenu, beside the ChangeLUT label, opens the Signal Option Menu command.
		 button25.addActionListener(new ActionListener() {
	   	   		      public void actionPerformed(ActionEvent evt) {	 	
	  		    	  IJ.run("Signal Option Menu");
	     		             
  		}
	       });

	}
}
