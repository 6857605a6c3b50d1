/*
 * Holds one animal row as strings: milk recording and calving details, recording number, owner and
 * location. It also carries a boolean selected flag that callers change through setSelected and
 * read through isSelected. The constructor sets every value at once, and the setters only replace
 * single values afterwards.
 */
package coop.nddb.database.dto;

public class MassDryOffDTO {
String AnimalTagID;
String LastMilkRecordingDt;
/**
 * DaysSinceCalving is a stored string, not computed from LastCalvingDt, so nothing keeps the two
 * consistent.
 */
String DaysSinceCalving;
String LastCalvingDt;
String CurrentLactationNo;
String RecordingNo;
String OwnerName;
String LocationName;
String VillageID;
String HamletID;

/**
 * selected is the only non-string field. It is stored as given and changes only through
 * setSelected or direct package access.
 */
boolean selected;

/**
 * Ten string parameters sit side by side before selected, so passing two of them in swapped order
 * compiles without error, and the order must match the field list. With no no-argument
 * constructor, every instance needs all eleven values.
 */
public MassDryOffDTO(String animalTagID, String lastMilkRecordingDt,
					 String daysSinceCalving, String lastCalvingDt,
					 String currentLactationNo, String recordingNo, String ownerName,
					 String locationName, String villageID,
					 String hamletID,
					 boolean selected) {
    AnimalTagID = animalTagID;
    LastMilkRecordingDt = lastMilkRecordingDt;
    DaysSinceCalving = daysSinceCalving;
    LastCalvingDt = lastCalvingDt;
    CurrentLactationNo = currentLactationNo;
    RecordingNo = recordingNo;
    OwnerName = ownerName;
    LocationName = locationName;
    VillageID = villageID;
    HamletID = hamletID;
    this.selected = selected;
}

public String getAnimalTagID() {
	return AnimalTagID;
}
public void setAnimalTagID(String animalTagID) {
	AnimalTagID = animalTagID;
}
public String getLastMilkRecordingDt() {
	return LastMilkRecordingDt;
}
public void setLastMilkRecordingDt(String lastMilkRecordingDt) {
	LastMilkRecordingDt = lastMilkRecordingDt;
}
public String getDaysSinceCalving() {
	return DaysSinceCalving;
}
public void setDaysSinceCalving(String daysSinceCalving) {
	DaysSinceCalving = daysSinceCalving;
}
public String getLastCalvingDt() {
	return LastCalvingDt;
}
public void setLastCalvingDt(String lastCalvingDt) {
	LastCalvingDt = lastCalvingDt;
}
public String getCurrentLactationNo() {
	return CurrentLactationNo;
}
public void setCurrentLactationNo(String currentLactationNo) {
	CurrentLactationNo = currentLactationNo;
}
public String getRecordingNo() {
	return RecordingNo;
}
public void setRecordingNo(String recordingNo) {
	RecordingNo = recordingNo;
}
public String getOwnerName() {
	return OwnerName;
}
public void setOwnerName(String ownerName) {
	OwnerName = ownerName;
}
public String getLocationName() {
	return LocationName;
}
public void setLocationName(String locationName) {
	LocationName = locationName;
}
public String getVillageID() {
	return VillageID;
}
public void setVillageID(String villageID) {
	VillageID = villageID;
}
public String getHamletID() {
	return HamletID;
}
public void setHamletID(String hamletID) {
	HamletID = hamletID;
}

public boolean isSelected() {
	return selected;
}

public void setSelected(boolean selected) {
	this.selected = selected;
}

}
