/*
 * Serializable holder of public string fields plus a response message and numeric code.
 */
package coop.nddb.animalregistration;

import java.io.Serializable;

public class AnimalDetails implements Serializable
{
	public String TagID,DamID,OwnerName,StatusDesc,Hamlet,VillageName;
	public String ResMessage;
	public long ResCode;
}
