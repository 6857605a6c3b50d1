/*
 * Walks an XmlPull document into an XmlNode tree and, on the way, collects the text of INBOX_CODE,
 * REPLY_STATUS and ERR_LOG elements into three vectors. Callers run parseXML first and then read
 * the collected values as arrays through the getters. The vectors are never cleared, so a second
 * parse on the same instance appends to the first. Each name is collected on its own, so the
 * arrays line up by index only when every record has text in all three elements.
 */
package coop.nddb.webservices;

import coop.nddb.base.Log;

import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 *	This class parses the respective cirteria as per the requirement for the sent box status
 */
public class SentBoxStatusXmlNodeParser {

	public Vector<String> elements = new Vector<String>();
	Vector<String> sentBoxNo=new Vector<String>();
	Vector<String> replyStatus=new Vector<String>();
	Vector<String> errorMessage=new Vector<String>();
	private final String TAG = "XMLNODEPARSER";
	
	/**
	 * The parser must sit before the root element, for example just after setInput, so that one
	 * next() lands on the root start tag; otherwise _parse throws.
	 */
	public XmlNode parseXML(XmlPullParser xpp, boolean texCoalesing) throws Exception {
		xpp.next();
	    return _parse(xpp, texCoalesing);
	}
	  
	
	/**
	 * The method is entered on a START_TAG and returns with the parser on the matching END_TAG.
	 * The caller's next() then moves past it, which is why the loop advances after each child.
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
					//ignore
				}else {
					// 0 = text node
					XmlNode ex = new XmlNode(0);
						// Only text inside these three element names is stored. Text in other
						// elements still becomes a child node, but with no value set.
						if(node.nodeName.equalsIgnoreCase("INBOX_CODE")){
	        				ex.nodeValue = xpp.getText();
	        				Log.d(TAG,"Got value :"+ex.nodeValue);
	        				sentBoxNo.addElement(ex.nodeValue);
	        			}
						if(node.nodeName.equalsIgnoreCase("REPLY_STATUS")){
	        				ex.nodeValue = xpp.getText();
	        				
	        				replyStatus.addElement(ex.nodeValue);
	        			}
						if(node.nodeName.equalsIgnoreCase("ERR_LOG")){
	        				ex.nodeValue = xpp.getText();
	        				
	        				errorMessage.addElement(ex.nodeValue);
	        			}
						
						node.addChild(ex);
					}
				}

			xpp.next();
		}
		return node;
	}

	/**
	 * The vector is copied into a new array in order. With nothing collected, the result is an
	 * empty array, not null.
	 */
	public String[] getReplyStatus() {
		
		String[] replyStatuses;			
		replyStatuses= new String[replyStatus.size()];
		if(replyStatus.size() >0){
			for(int i =0;i<replyStatus.size();i++){
				replyStatuses[i]=replyStatus.elementAt(i);
			}
		}
		return replyStatuses;
	
	}
	
	
	public String[] getErrorMessage() {
		
		String[] errorMessages;			
		errorMessages= new String[errorMessage.size()];
		if(errorMessage.size() >0){
			for(int i =0;i<errorMessage.size();i++){
				errorMessages[i]=errorMessage.elementAt(i);
			}
		}
		return errorMessages;
	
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

	/**
	 * The caller's Vector reference is kept as is, so later parsing appends into that same object.
	 */
	public void setElements(Vector<String> elements) {
		this.elements = elements;
	}




	public void setSentBoxNo(Vector<String> sentBoxNo) {
		this.sentBoxNo = sentBoxNo;
	}

	public void setReplyStatus(Vector<String> replyStatus) {
		this.replyStatus = replyStatus;
	}

	public void setErrorMessage(Vector<String> errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	
	
}
