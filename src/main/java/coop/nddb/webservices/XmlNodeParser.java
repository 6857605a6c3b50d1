/*
 * Walks an XmlPull document into an XmlNode tree and collects the text of SENT_BOX_NO,
 * SENT_MESSAGE, PROCESS_NAME and PROCESS_KEY_VALUE elements into four vectors. Callers run
 * parseXML first and then read the collected values through the array getters. The vectors persist
 * and grow across parses on the same instance. Each name is gathered separately, so index
 * alignment between the arrays holds only when every record carries text in all four elements.
 */
package coop.nddb.webservices;

import coop.nddb.base.Log;

import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 *	This class parses the respective cirteria as per the requirement in paramater 
 */
public class XmlNodeParser {
	public Vector<String> elements = new Vector<String>();
	Vector<String> sentBoxNo=new Vector<String>();
	Vector<String> sentMessage=new Vector<String>();
	Vector<String> processName=new Vector<String>();
	Vector<String> processKeyValue=new Vector<String>();
	
	private final String TAG = "XMLNODEPARSER";

	/**
	 * The single next() moves from the document start to the root, which must be a start tag or
	 * _parse throws.
	 */
	public XmlNode parseXML(XmlPullParser xpp, boolean texCoalesing) throws Exception {
		xpp.next();
		return _parse(xpp, texCoalesing);
	}
	  
	
	/**
	 * The recursion follows element nesting. Each call consumes events up to its own END_TAG and
	 * leaves the parser there for the caller's next().
	 */
	XmlNode _parse(XmlPullParser xpp, boolean texCoalesing) throws Exception {
	  // 1 = element node
	  XmlNode node = new XmlNode(1);
	  
	  if (xpp.getEventType() != XmlPullParser.START_TAG)
	    throw new Exception("Illegal XML state: " + xpp.getName() + ", " + xpp.getEventType());
	
	  node.nodeName = xpp.getName();
	
	  for (int i = 0; i < xpp.getAttributeCount(); i++) {
	    node.setAttribute(xpp.getAttributeName(i), xpp.getAttributeValue(i));
	  }
	xpp.next();
	  while (xpp.getEventType() != XmlPullParser.END_TAG) {
	
	    if (xpp.getEventType() == XmlPullParser.START_TAG) {
	      node.addChild(_parse(xpp, texCoalesing));
	    } else if (xpp.getEventType() == XmlPullParser.TEXT) {
	                //skip whitespace-only text when the flag is set
	      if(texCoalesing&&xpp.isWhitespace()){
	
	      }else {
	        // 0 = text node
	        XmlNode ex = new XmlNode(0);

			// This check stands apart from the else-if chain below, but since the names differ, at
			// most one branch matches any element.
			if(node.nodeName.equalsIgnoreCase("SENT_BOX_NO")){
				ex.nodeValue = xpp.getText();
				Log.d(TAG,"Got value :"+ex.nodeValue);
				sentBoxNo.addElement(ex.nodeValue);
			}
			if(node.nodeName.equalsIgnoreCase("SENT_MESSAGE")){
				ex.nodeValue = xpp.getText();
				
				sentMessage.addElement(ex.nodeValue);
				
			}else if(node.nodeName.equalsIgnoreCase("PROCESS_NAME")){
				ex.nodeValue = xpp.getText();
				processName.addElement(ex.nodeValue);
			}else if(node.nodeName.equalsIgnoreCase("PROCESS_KEY_VALUE")){
				ex.nodeValue = xpp.getText();
				processKeyValue.addElement(ex.nodeValue);
			}
	      // A text node is added even when its element is not one of the four names, in which case
	      // it carries no value.
	      node.addChild(ex);
	      }
	    }
	    xpp.next();
	  }
	  return node;
	}


	/**
	 * The getters copy their vector into a fresh array of the same size; zero collected values
	 * give an empty array.
	 */
	public String[] getProcessKeyValue() {
		String[]processKeyValue;			
		processKeyValue= new String[this.processKeyValue.size()];
		if(this.processKeyValue.size() >0){
			for(int i =0;i<this.processKeyValue.size();i++){
				processKeyValue[i]=this.processKeyValue.elementAt(i);
			}
		}
		return processKeyValue;
	
	}

	public String[] getProcessName() {
		String[]processName;			
		processName= new String[this.processName.size()];
		if(this.processName.size() >0){
			for(int i =0;i<this.processName.size();i++){
				processName[i]=this.processName.elementAt(i);
			}
		}
		return processName;
	
	}
	
	public String[] getSentMessage() {
		
		String[] sentMessage;			
		sentMessage= new String[this.sentMessage.size()];
		if(this.sentMessage.size() >0){
			for(int i =0;i<this.sentMessage.size();i++){
				sentMessage[i]=this.sentMessage.elementAt(i);
			}
		}
		return sentMessage;
	
	}
	
	public String[] getSentBoxNo() {
		
		String[] sentBoxNo;			
		sentBoxNo= new String[this.sentBoxNo.size()];
		if(this.sentBoxNo.size() >0){
			for(int i =0;i<this.sentBoxNo.size();i++){
				sentBoxNo[i]=this.sentBoxNo.elementAt(i);
			}
		}
		return sentBoxNo;
	
	}
	
	
	public void setElements(Vector<String> elements) {
		this.elements = elements;
	}

	/**
	 * The setters store the caller's Vector reference, so a shared vector also receives values
	 * from later parses.
	 */
	public void setSentBoxNo(Vector<String> sentBoxNo) {
		this.sentBoxNo = sentBoxNo;
	}

	public void setSentMessage(Vector<String> sentMessage) {
		this.sentMessage = sentMessage;
	}


	public void setProcessName(Vector<String> processName) {
		this.processName = processName;
	}


	public void setProcessKeyValue(Vector<String> processKeyValue) {
		this.processKeyValue = processKeyValue;
	}
	
	
}
