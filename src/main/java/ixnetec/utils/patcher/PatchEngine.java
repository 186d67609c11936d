/*
 * Runs an ordered list of patch tasks, dispatching each by its action string to a copy, mkdir,
 * delete or plugin step. Destination paths join the current target folder to a task path, and a
 * target task changes that folder for the tasks after it. Failing steps are logged and counted
 * without stopping the run. The public copy methods use the reporter that apply sets, so they work
 * only during a run, as when a plugin calls them.
 */
package ixnetec.utils.patcher;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Patch Engine
 */
public class PatchEngine implements IPatchEngine
{
	private static final PatchEngine _instance = new PatchEngine(); 
	
	private Reporter log;
	private int errorCount = 0;
	/**
	 * Joined to task paths by plain string concatenation, so it must end with a separator; a
	 * target task replaces it.
	 */
	private String targetFolder = "./SFS2X/";
	
	private PatchEngine()
	{}

	public static PatchEngine getInstace()
	{
		return _instance;
	}
	
	
	public void apply(Object params)
	{
		EngineParams p = (EngineParams) params;
		log = p.log;
		
		// Post-decremented in the loop message, so three tasks print 3, 2 and 1 left.
		int taskCount = p.tasks.size();
		
		for (PatchTask task : p.tasks)
		{
			// Notify execution 
			log.i("Working... " + (taskCount--) + " task(s) left...");
			
			// Set Target folder
			if (task.action.equals("target"))
				this.setTarget(task);
			
			// Copy a single file
			else if (task.action.equals("copyFile"))
				copyFile(task);
			
			// Copy all files within a folder
			else if (task.action.equals("copyAll"))
				copyAllFiles(task);
			
			// Recursive Directory copy
			else if (task.action.equals("copyDir"))
				copyDir(task);
			
			// Make a new directory
			else if (task.action.equals("makeDir"))
				makeDir(task);
			
			else if (task.action.equals("plugin"))
				runPlugin(task);
			
			else if (task.action.equals("removeFile"))
				removeFile(task);
			
			else if (task.action.equals("removeDir"))
				removeFolder(task);
			
			// Show Warning
			else
				log.w("Skipping unknown Task: " + task.action);
		}
		
		// Set exit status
		if (errorCount > 0)
			log.w("Patch installation FAILED: " + errorCount + " error(s). Please check the error report.");
		else
		{
			log.i("Patch installation SUCCESS!");
			log.i("You can now start the Server.");
		}
		
		// Save the log
		log.store();
		
		// Enable Exit Button
		if (p.gui!= null)
		{
			p.gui.setExitButtonEnabled(true);
		}
	}
	
	
	private void setTarget(PatchTask task)
	{
		// The new folder comes from src, not dst, and applies only to tasks that follow in the
		// list.
		this.targetFolder = task.src;
	}
	
	
	public void copyFile(PatchTask task)
	{
		// The source is used as given, relative to the working directory; only the destination
		// gets the target prefix.
		File f1 = new File(task.src);
		File f2 = new File(this.targetFolder+task.dst);
		
		try
		{
			log.d(task.toString());
			FileUtils.copyFile(f1, f2);
		}
		catch (IOException e)
		{
			handleIOException(task, e);
		}
	}
	
	
	public void copyAllFiles(PatchTask task)
	{
		log.d(task.toString());
		File folderToLoop = new File(task.src);
		// listFiles returns null when src is not a directory or cannot be read, which is turned
		// into a counted error below.
		File[] allFiles = folderToLoop.listFiles();
		
		try
		{
			if (allFiles == null)
				throw new IOException("Not a folder: " + folderToLoop);
			
			for (File f : allFiles)
			{
				if (f.isDirectory()) continue;
				
				// dst is joined directly to the file name, so it must end with a separator; a
				// failure stops the loop but keeps files already copied.
				File copy = new File(this.targetFolder+task.dst+f.getName());
				log.d(f + " --> " + copy);
				FileUtils.copyFile(f, copy);
			}
		}
		catch (IOException e)
		{
			handleIOException(task, e);
		}
	}

	
    public void copyDir(PatchTask task)
    {
    	File src = new File(task.src);
    	File dest = new File(this.targetFolder+task.dst);
    	
    	try
		{
    		log.d(task.toString());
			FileUtils.copyDirectory(src, dest);
		}
		catch (IOException e)
		{
			handleIOException(task, e);
		}
    }
	
    
    public void makeDir(PatchTask task)
    {
    	// Unlike the other steps, the directory path is taken from src.
    	File f = new File(this.targetFolder+task.src);
    	
    	try
		{
    		log.d(task.toString());
			FileUtils.forceMkdir(f);
		}
		catch (IOException e)
		{
			handleIOException(task, e);
		}
    }
	
    
    private void runPlugin(PatchTask task)
    {
    	String className = task.extra;
    	
    	try 
    	{
            // extra holds a class name; the class needs a public no-argument constructor, and the
            // plugin receives this engine so it can reuse copyFile.
            IPlugin plugin = (IPlugin) Class.forName(className).newInstance();
            plugin.execute(this, task);
        } 
    	catch (Exception e) 
        {
			handleIOException(task, e);
        }
    }
    
    
    private void removeFile(PatchTask task)
    {
    	File f = new File(this.targetFolder+task.dst);
    	
    	// A missing file is only logged and does not count as an error.
    	if (! f.exists() )
    		log.i("Skipping file to remove: " + f + " -- Not Found");
    	
    	else
    	{
	    	try
			{
	    		log.d(task.toString());
				FileUtils.forceDelete(f);
			}
			catch (Exception e)
			{
				handleIOException(task, e);
			}
    	}
    }
    
    
    private void removeFolder(PatchTask task)
    {
    	File f = new File(this.targetFolder+task.dst);
    	
    	if (! f.exists() )
    		log.i("Skipping folder to remove: " + f + " -- Not Found");
    	
    	else
    	{
    		try
    		{
    			log.d(task.toString());
    			FileUtils.deleteDirectory(f);
    		}
    		catch (Exception e)
    		{
    			handleIOException(task, e);
    		}
    	}
    }
	
	
    private void handleIOException(PatchTask task, Throwable err)
    {
    	errorCount++;
		log.w("Failed task " + task.toString() + ", " + err);
    }
}
