package plugin210;

import ixnetec.utils.patcher.IPlugin;
import ixnetec.utils.patcher.PatchEngine;
import ixnetec.utils.patcher.PatchTask;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Plugin that copies the task's file when a license code is used or a license file is missing.
 */
public class ConditionalLibDeployer implements IPlugin
{
	/**
	 * Relative to the process working directory.
	 */
	private static String serverCfg = "SFS2X/config/server.xml"; 
	private static String lf1 = "SFS2X/config/license.k";
	private static String lf2 = "SFS2X/config/license.2x";
	private static String token = "licenseCode";
	
	
	public void execute(PatchEngine engine, PatchTask task) throws Exception
	{
		System.err.println(">> Plugin running");
		
		// Copies when either check holds.
		if (this.useCode() || this.isCE())
		{
			System.err.println(">> Copying the sfs2x-lib file...");
			engine.copyFile(task);
		}
	}
	
	
	/*
	 * Parses the server.xml file to check if a license code has been used.
	 */
	private boolean useCode()
	{
		File target = new File(serverCfg);
		
		if (!target.isFile()) 
			return false;
		
		try
		{
			String cfgLines = FileUtils.readFileToString(target);
			if (cfgLines.indexOf(token) < 0)
			{
				return false;
			}
		
			// An empty element means no code was entered.
			if (cfgLines.indexOf("<"+token+"></"+token+">") > 0) 
				return false;
			
			return true;
			
		}
		catch (IOException e)
		{
			// An unreadable config counts as a code in use, so the file is still copied.
			return true;
		}
	}
	
	/**
	 * Returns true if either license file is missing
	 */
	private boolean isCE()
	{
		// True when either file is absent, not only when both are.
		return !new File(lf1).isFile() || !new File(lf2).isFile();
	}
}
