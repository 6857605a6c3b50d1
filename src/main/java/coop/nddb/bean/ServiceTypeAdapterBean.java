/*
 * Holds a ticket ID and an emergency-ticket value, both set by the constructor and then read or
 * replaced through getters and setters without any checks.
 */
package coop.nddb.bean;

public class ServiceTypeAdapterBean
{
	private String ticketID;
	private String EmergencyTicket;
	
	//Constructor for ServiceTypeAdapterBean
	public ServiceTypeAdapterBean(String tkId, String emTkt)
	  {
	   this.ticketID = tkId;
	   this.EmergencyTicket= emTkt;
	  }
	 public String getTicketID() {
		return ticketID;
	 }
	 public void setTicketID(String ticketID) {
		this.ticketID = ticketID;
	 }
	 public String getEmergencyTicket() {
		return EmergencyTicket;
	 }
	 public void setEmergencyTicket(String emergencyTicket) {
		EmergencyTicket = emergencyTicket;
	 }
	   
}
