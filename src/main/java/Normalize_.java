/*
 * Stretches the contrast of the current slice from the minimum and maximum of its non-zero pixels.
 * Thresholding at 1..255 and measuring with LIMIT leaves out zero pixels; the last results row
 * supplies the min and max.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.measure.Measurements;
import ij.measure.ResultsTable;
import ij.plugin.filter.Analyzer;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;
import ij.process.ImageStatistics;

    public class Normalize_ implements PlugInFilter,Measurements
{
    ImagePlus imp;
	    ImageStatistics imStat;
    
  
	    
		public int setup(String arg, ImagePlus imp)
		{
			this.imp=imp;
			return DOES_ALL;

		}

		public void run(String arg)
		{
		}
		public void run(final ImageProcessor ip)
		{


			IJ.setThreshold(1.0, 255.0);

			int measurements = Analyzer.getMeasurements()|MIN_MAX|LIMIT;
			Analyzer.setMeasurements(measurements);
			imp.getStatistics(measurements);	
			imp.unlock();
			imp.getRoi();

			IJ.run(imp, "Measure", "");	 

	
			ResultsTable rt = Analyzer.getResultsTable();
			int counter = rt.getCounter();			
			double minInt = rt.getValue(ResultsTable.MIN, counter-1);
			double maxInt = rt.getValue(ResultsTable.MAX, counter-1);
			
			

			// A maximum of 0 or 1 leaves nothing to stretch, so only the threshold is cleared;
			// maxima above 255 match no branch.
			if(maxInt==0){IJ.resetThreshold();}
			if(maxInt==1){IJ.resetThreshold();}	
			if(maxInt>1){
				
				if(maxInt<255){
					if(minInt==1){
					ip.setMinAndMax(minInt, maxInt);
				}else{
				ip.setMinAndMax(minInt-1,maxInt);
				}
			
		IJ.run("Brightness/Contrast...");
		// Example: min 20 and max 200 give a range of 19..200; Apply LUT maps 19 to 0 and 200 to
		// 255, so the dimmest signal stays above zero.
		IJ.setMinAndMax(minInt-1,maxInt);
		IJ.run("Apply LUT", "slice");
		IJ.selectWindow("B&C");
		IJ.run("Close");
			}
				if(maxInt==255){
					if(minInt==1){
						
						IJ.resetThreshold();
					}
					if(minInt>1){
							ip.setMinAndMax(minInt-1,maxInt);
							IJ.run("Brightness/Contrast...");
							IJ.setMinAndMax(minInt-1,maxInt);
							IJ.run("Apply LUT", "slice");
							IJ.selectWindow("B&C");
							IJ.run("Close");	
								
				}
				}



			}
				
	   }
		
		}
