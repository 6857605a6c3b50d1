// Stand-in for the ksoap2 library (org.ksoap2), which no registry serves. Only what the app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** An element with named child values: a request's method call, or a response element. */
public class SoapObject {
	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public SoapObject addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
		return this;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName(name);
		propertyInfo.setValue(value);
		return addProperty(propertyInfo);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	/** The value of the first child of that name: a SoapPrimitive, a SoapObject or null (xsi:nil). */
	public Object getProperty(String name) {
		for (PropertyInfo p : properties) {
			if (name.equals(p.name))
				return p.value;
		}
		throw new RuntimeException("illegal property: " + name);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (PropertyInfo p : properties)
			sb.append(p.name).append('=').append(p.value).append("; ");
		return sb.append('}').toString();
	}
}
