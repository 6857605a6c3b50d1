package coop.nddb.webservices;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One node of a parsed XML tree: an element (type 1) with its attributes and children, or a
 * text node (type 0) holding nodeValue.
 */
public class XmlNode {

	public int nodeType;
	public String nodeName;
	public String nodeValue;
	public HashMap<String, String> attributes = new HashMap<String, String>();
	public ArrayList<XmlNode> children = new ArrayList<XmlNode>();

	public XmlNode(int nodeType) {
		this.nodeType = nodeType;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void addChild(XmlNode child) {
		children.add(child);
	}

	@Override
	public String toString() {
		if (nodeType == 0)
			return String.valueOf(nodeValue);
		StringBuilder text = new StringBuilder("<").append(nodeName).append(">");
		for (XmlNode child : children)
			text.append(child);
		return text.append("</").append(nodeName).append(">").toString();
	}
}
