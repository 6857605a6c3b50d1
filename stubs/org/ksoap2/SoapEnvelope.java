// Stand-in for the ksoap2 library (org.ksoap2), which no registry serves. Only what the app calls.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

/** A SOAP envelope: the request body to send and the body read back. */
public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public final int version;
	/** The body read from the response: the method's response object, or a SoapFault. */
	public Object bodyIn;
	/** The body to send. */
	public Object bodyOut;

	protected SoapEnvelope(int version) {
		this.version = version;
	}

	/** The whole request document. */
	public abstract String write();

	/** Reads a response document into bodyIn. */
	public abstract void parse(InputStream in) throws IOException;
}
