/*
 * Holds the four string values of one task element as they were read.
 */
package ixnetec.utils.patcher;

/**
 * One task of a patch
 */
public class PatchTask
{
	public String action;
	public String src;
	public String dst;
	
	/**
	 * The plugin's class name, for a plugin task
	 */
	public String extra;
	
	public PatchTask(String action, String src, String dst, String extra)
	{
		this.action = action;
		this.src = src;
		this.dst = dst;
		this.extra = extra;
	}
	
	/**
	 * Leaves out extra, so a copyFile task from a.txt to b.txt prints as "copyFile: a.txt -->
	 * b.txt".
	 */
	@Override
	public String toString()
	{
		return action + ": " + src + " --> " + dst;
	}
}
