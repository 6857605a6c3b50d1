/*
 * Pairs a sample code with its type, both set by the sole constructor; getters only, though both
 * fields are public.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class Samples 
implements Serializable
{

	public String sampleCode, sampleType;

	public Samples(String sCode, String sType)
	{
		this.sampleCode = sCode;
		this.sampleType = sType;
	}
	
	public String getSampleCode() {
		return sampleCode;
	}

	public String getSampleType() {
		return sampleType;
	}
	
}
