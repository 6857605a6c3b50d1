package coop.nddb.database.dto;

/**
 * One stored push notification: title, description, the day it came (dd/MM/yyyy) and whether it was read (1) or not (0).
 */
public class PushNotificationDTO {

	private String title;
	private String description;
	private String date;
	private int isread;

	public PushNotificationDTO(String title, String description, String date, int isread) {
		this.title = title;
		this.description = description;
		this.date = date;
		this.isread = isread;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}

	public int getIsread() {
		return isread;
	}
}
