// Stand-in for the ksoap2 library (org.ksoap2), which no registry serves. Only what the app calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP 1.1 envelope of a SoapObject. With dotNet the method element declares its namespace as the
 * default one, so its parameters are in the method's namespace, as .NET services expect.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first value in the response element (the method's result), or null if there is none. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		SoapObject body = (SoapObject) bodyIn;
		return body == null || body.properties.isEmpty() ? null : body.properties.get(0).value;
	}

	@Override
	public String write() {
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI).append("\"><v:Header /><v:Body>");
		String tag = dotNet ? call.name : "n0:" + call.name;
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(call.namespace)).append("\">");
		for (PropertyInfo p : call.properties) {
			if (p.value == null)
				sb.append('<').append(p.name).append(" i:nil=\"true\" />");
			else
				sb.append('<').append(p.name).append('>').append(escape(p.value.toString())).append("</").append(p.name).append('>');
		}
		sb.append("</").append(tag).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads the first element of soap:Body into bodyIn: a SoapObject tree, or a SoapFault. */
	@Override
	public void parse(InputStream in) throws IOException {
		bodyIn = null;
		try {
			XmlPullParser p = new KXmlParser();
			p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			p.setInput(in, null);
			int event;
			boolean inBody = false;
			while ((event = p.next()) != XmlPullParser.END_DOCUMENT) {
				if (event != XmlPullParser.START_TAG)
					continue;
				if (!inBody) {
					inBody = "Body".equals(p.getName()) && ENV.equals(p.getNamespace());
				} else if ("Fault".equals(p.getName()) && ENV.equals(p.getNamespace())) {
					SoapObject fault = (SoapObject) read(p, true);
					bodyIn = new SoapFault(text(fault, "faultcode"), text(fault, "faultstring"));
					return;
				} else {
					bodyIn = read(p, true);
					return;
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage(), e);
		}
		throw new IOException("no soap:Body element in the response");
	}

	private static String text(SoapObject o, String name) {
		for (PropertyInfo p : o.properties) {
			if (name.equals(p.name))
				return p.value == null ? null : p.value.toString();
		}
		return null;
	}

	/** Reads the element the parser stands on: children make a SoapObject, text a SoapPrimitive. */
	private static Object read(XmlPullParser p, boolean asObject) throws XmlPullParserException, IOException {
		String namespace = p.getNamespace(), name = p.getName();
		boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
		SoapObject object = asObject ? new SoapObject(namespace, name) : null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = p.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null)
					object = new SoapObject(namespace, name);
				String child = p.getName();
				object.addProperty(child, read(p, false));
			} else if (event == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new IOException("unexpected end of the response");
			}
		}
		if (object != null)
			return object;
		return nil ? null : new SoapPrimitive(namespace, name, text.toString());
	}
}
