/*
 * Finds every nonzero region of the current 8-bit image, ranks the regions by area, and adds each
 * to the ROI Manager named auto01, auto02 and so on, from largest to smallest. The image is
 * renamed plate.tif and copied to label.tif, and Analyze Particles on label.tif gives each
 * region's area, bounding box and centroid. A wand is started from each region's left box edge on
 * its centroid row and moved right until its area matches, and that start is reused to add the
 * ROIs in rank order.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.measure.Measurements;
import ij.measure.ResultsTable;
import ij.plugin.filter.Analyzer;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

// [M2] Plate Find Objects
//    3. Create automatic ROI from blue area
//    added object ID


public class C04_AddID implements PlugInFilter, Measurements {
	ImagePlus imp;

	
	public int setup(String arg, ImagePlus imp) {
	
		this.imp = imp;
		return DOES_ALL;
	}

	public void run(String arg) {
		
		
	}

	public void run(ImageProcessor ip) {
		// Reset
		IJ.run("ROI Manager..."); // open ROI Manager
		// Closing the ROI Manager empties it, so ROIs added later get indexes 0, 1 and so on that
		// match the Select calls below.
		IJ.runMacro("selectWindow('ROI Manager');");
		IJ.runMacro("run('Close');");
	    IJ.run("Clear Results");
	    
	
	
	
		
		
	    // Original Mush Image = plate.tif
	    
	    imp.unlock();
	    IJ.run("Select All");
	    IJ.run("Rename...", "title=plate.tif");
	    // distance=0 removes the calibration, so areas are pixel counts and the box widths are in
	    // pixels.
	    IJ.run("Set Scale...", "distance=0 known=1 pixel=1 unit=cm");
	    
	    // GET C
	    int Cindex = (int) Prefs.get("prefschias.int", 1.0);
	    // Type
	    ImagePlus img = WindowManager.getCurrentImage();
		img.getStack();
	    int type = img.getType();
	    
	    
		int nSlices = img.getStackSize();
		// Only GRAY8 has a type number this low, so 16-bit, 32-bit, indexed colour and RGB images
		// stop here.
		if (type>ImagePlus.GRAY8) {
			IJ.error("8-bit grayscale or RGB stack required");
			return;
		}
		if (nSlices!=1&&nSlices!=3) {
			IJ.error("8-bit grayscale or RGB stack required");
			return;
		}
		int currentSlice = 0;
		if (nSlices==3) {
			currentSlice = img.getCurrentSlice();
			IJ.run("to RGB Stack");
	    	IJ.run("Set Slice...", "slice=1");
	    	// Stepping forward from slice 1 restores the slice that was current before conversion,
	    	// e.g. slice 3 takes two steps.
	    	for (int j=0; j<currentSlice-1; j++) {
        		IJ.run("Next Slice [>]"); 			
        	}
			IJ.run("Duplicate...", "title=label.tif duplicate");
			IJ.setSlice(Cindex);
		}
		
	    if (nSlices==1) {
	    	IJ.run("Duplicate...", "title=label.tif duplicate");
		}
	    
	   
		
	    IJ.run("Select All");
	    // Every nonzero pixel counts as foreground, so each particle is a connected nonzero region
	    // of at least one pixel.
	    IJ.setThreshold(1, 255); 
	    

 		//Count Area each particle & add to Manager
  	    IJ.run("Set Measurements...", "area min centroid bounding fit limit redirect=None decimal=3");
  	    // The Area column of the resulting table holds each particle's area.
  	    IJ.run("Analyze Particles...", "minimum=1 maximum=999999 bins=20 show=Nothing display clear");
 		
 		// Rank areas (0 = largest)
   		new Analyzer();
   		ResultsTable rt = Analyzer.getResultsTable();
   		float[] areas = rt.getColumn(ResultsTable.AREA);
   		
   		int n = rt.getCounter();
   		int[] manualRank= new int[n];
   		int[] rank= new int[n];
   		// rank[i] counts strictly larger areas, so the largest gets 0 and equal areas share a
   		// rank, e.g. areas {50, 80, 50} give {1, 0, 1}.
   		for(int i=0;i<n;i++)   
   		{  
			rank[i]=0;
   			for(int j=0;j<n;j++)   
			{   
   				if(areas[j]>areas[i])  
   				{  
   					rank[i]=rank[i]+1;
				} 
   				
			}
   			
   		
	    }
   		
   		// Raises a rank whenever a later entry holds the same value, separating ties: {1, 0, 1}
   		// becomes {2, 0, 1}.
   		for(int i=0;i<n;i++) {     //Seqential Search process for getting index
   			for(int j=0;j<n;j++) {      
   				for (int k=j+1; k<n;k++) {	   						         		
   						if (rank[k]==rank[j]) 
   						{rank[j]=rank[j]+1;}
   						
   				}
   				rt.addValue("Area_sort",  rank[j]);
   				manualRank[j]=rank[j] ;
   				rt.addValue("Manual_sort",  manualRank[j]);
   			
   				}
   			
   		}
   		
   		
   		IJ.write("---");
   		//Get Features

   		float[] widths = rt.getColumn(ResultsTable.ROI_WIDTH);
   		
        // For small Particle fill zero val, selectWindow plate.tif	    	
        IJ.selectWindow("plate.tif");
        // The wand starts at the bounding box's left edge on the centroid row, a point that may
        // lie outside the particle.
        float[] X1 = rt.getColumn(ResultsTable.ROI_X);
	    float[] Y1 = rt.getColumn(ResultsTable.Y_CENTROID);
	  
	    float[] X2 = new float[n]; // Wand start that selected each particle
        for(int k=0;k<n;k++) {	
		      	    IJ.selectWindow("label.tif");
		      	    // Select particles
					  for(int j = 0; j<n; j++) { 						
						     if (k==rank[j]){
						    	 IJ.doWand((int)X1[j],(int)Y1[j]);
			             		 float area = -1;
			            		 int BoxMove =0;
			            		 // Move the wand start right, within the particle's bounding box, until it
			            		 // selects the particle with the same area
			            			 while (area != areas[j] && BoxMove < widths[j]) {	
			            				 	// With a box starting at x=10 and width 6, the starts
			            				 	// tried are 10 to 15; if none matches, X2 keeps 15.
			            				 	X2[j] = X1[j] + BoxMove;
			            				 	IJ.setThreshold(1, 255);
			            				 	IJ.doWand((int)X2[j],(int)Y1[j]);
			            				 	// Clearing first makes this measurement row 0, which
			            				 	// is read just below.
			            				 	IJ.run("Clear Results"); 
					            	        IJ.run("Measure"); 
					            	        ResultsTable rt0 = Analyzer.getResultsTable();  
					            	        float[] Area2 = rt0.getColumn(ResultsTable.AREA);
					            	        area = Area2[0];  
					            	        BoxMove=BoxMove+1;
			            			 }	
			
			                       }
					   }
        }

	    
	    
	    // Final Add ROI to Manager
        IJ.run("Clear Results");   
	  		
	    // Visiting particles by rank makes ROI Manager index k the particle of rank k.
	    for(int k=0;k<n;k++) { 
    	    IJ.selectWindow("label.tif");
  		    for(int j = 0; j<n; j++) { 
     		      if (k==rank[j]){
     		    	  IJ.doWand((int)X2[j],(int)Y1[j]);
     		        }
    	      }
    	    
    	    	 
    	    IJ.runMacro("roiManager('add');");
    		String CmdC0 = ("roiManager('Select',"+k+");");
    		int k1 = k+1;
    		String CmdC = "";
    		// Numbers get two digits, so k=0 is auto01 and k=9 is auto10.
    		if (k1>=10) {
    		CmdC = "roiManager('Rename','auto" + k1 + "');";
    		}else {
    		CmdC = "roiManager('Rename','auto0" + k1 + "');";	
    		}
    	
    		
    		IJ.runMacro(CmdC0);
    		IJ.runMacro(CmdC);
        	IJ.selectWindow("label.tif");
        	// Cut clears the recorded particle from label.tif, filling it with the background
        	// colour.
        	IJ.run("Cut");
	    }
	       
        // Close Temp Image
        IJ.selectWindow("label.tif");
    	IJ.run("Close");
   	    IJ.selectWindow("Results");
    	IJ.run("Close");
    	IJ.selectWindow("plate.tif");
    	IJ.setSlice(Cindex);
  
    	IJ.run("show LabelName", ""); // Add ObjectName
    	
    	
    	// Background change to Black
        if (nSlices==3) {
    	IJ.setBackgroundColor(0, 0, 0);
        }

	}
	
	
	



}
