// Stand-in for the ksoap2 library (org.ksoap2), which no registry serves. Only what the app calls.
package org.ksoap2.serialization;

/** A response element that holds only text; toString() is that text. */
public class SoapPrimitive {
	final String namespace;
	final String name;
	final String value;

	SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
