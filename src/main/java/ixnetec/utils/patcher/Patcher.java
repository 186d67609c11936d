/*
 * Turns an XML task list into PatchTask objects and hands them, with a Reporter and an optional
 * window, to the engine singleton. The same window reaches both the Reporter, which prints each
 * line to it, and the engine through EngineParams. A parse failure ends main before the engine is
 * reached.
 */
package ixnetec.utils.patcher;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the patcher: reads the task list (first argument, or patch.xml), opens the window unless
 * headless, and runs the tasks through the engine
 */
public class Patcher
{
	public static void main(String[] args) throws Exception
	{
		List<PatchTask> tasks = readTasks(new File(args.length > 0 ? args[0] : "patch.xml"));
		// Without a display, as when java.awt.headless is true, no window is built and both
		// Reporter and engine get null.
		PatchWindow gui = GraphicsEnvironment.isHeadless() ? null : new PatchWindow();
		
		IPatchEngine engine = PatchEngine.getInstace();
		engine.apply(new EngineParams(new Reporter(gui), tasks, gui));
	}
	
	/**
	 * One task element a task, in document order; an absent attribute reads as empty
	 */
	private static List<PatchTask> readTasks(File file) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		// Matches task elements at any depth, not only children of the root, in document order.
		NodeList nodes = doc.getElementsByTagName("task");
		List<PatchTask> tasks = new ArrayList<PatchTask>();
		
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element e = (Element) nodes.item(i);
			// getAttribute gives an empty string for an absent attribute, so a task with only an
			// action still yields a PatchTask with three empty values.
			tasks.add(new PatchTask(e.getAttribute("action"), e.getAttribute("src"), e.getAttribute("dst"), e.getAttribute("extra")));
		}
		
		return tasks;
	}
}
