/*
 * Edits the server configuration XML in place: it parses the file with external entities and
 * external DTD loading turned off, sets the text of the first adminTcpPort element to -1 and of
 * the first isWSActive element to true, and writes the whole document back to the same path. The
 * engine and task arguments are unused, and any exception propagates to the engine, which counts
 * the plugin as a failed task.
 */
package plugin216;

import ixnetec.utils.patcher.IPlugin;
import ixnetec.utils.patcher.PatchEngine;
import ixnetec.utils.patcher.PatchTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Plugin that switches on Websocket in the server configuration and sets adminTcpPort to -1
 */
public class WebsocketConfig implements IPlugin
{
	/**
	 * Resolved against the working directory, not the engine's target folder.
	 */
	private final String SERVER_CFG_PATH = "../SFS2X/config/server.xml";
	
	private final String WS_OFF = "<isWSActive>false</isWSActive>";
	private final String WS_ON = "<isWSActive>true</isWSActive>";
	
	
	public void execute(PatchEngine engine, PatchTask task) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(SERVER_CFG_PATH);
        
        Element root = doc.getDocumentElement();
        
        // Replace the adminTcpPort value with -1
        NodeList nodeList = root.getElementsByTagName("adminTcpPort");
        // getElementsByTagName searches all descendants in document order, so only the first match
        // is changed.
        Node node = nodeList.item(0);
        node.setTextContent("-1");

        
        // Replace the isWSActive value with true
        nodeList = root.getElementsByTagName("isWSActive");
        node = nodeList.item(0);
        node.setTextContent("true");

	   TransformerFactory transformerFactory = TransformerFactory.newInstance();
	   // With no stylesheet this transformer copies the tree unchanged, overwriting the file it
	   // was read from.
	   Transformer transformer = transformerFactory.newTransformer();
	   DOMSource source = new DOMSource(doc);
	   StreamResult result = new StreamResult(SERVER_CFG_PATH);
	   transformer.transform(source, result);		
	}
}
