// Stand-in for the ksoap2 library (org.ksoap2), which no registry serves. Only what the app calls.
package org.ksoap2.transport;

/** The older name of the HTTP transport; it posts the same way. */
public class AndroidHttpTransport extends HttpTransportSE {
	public AndroidHttpTransport(String url, int timeout) {
		super(url, timeout);
	}
}
