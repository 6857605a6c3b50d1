// Stand-in for the ksoap2 library (org.ksoap2), which no registry serves. Only what the app calls.
package org.ksoap2;

import java.io.IOException;

/** A soap:Fault read from a response; its message is the faultstring. */
public class SoapFault extends IOException {
	public final String faultcode;
	public final String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
