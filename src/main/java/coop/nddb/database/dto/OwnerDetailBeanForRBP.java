/*
 * Carries an owner's village, location, agency, institution, name and gender together with
 * technician, user ID and organisation, all as strings. Every value is set at once through the
 * constructor and can later be replaced one by one through the setters, which only assign.
 */
package coop.nddb.database.dto;

public class OwnerDetailBeanForRBP {

	private String villageName;
	private String location;
	private String affAgency;
	private String villageInstitution;
	private String ownerName;
	private String gender;
	private String technician;
	private String userId;
	private String organisation;

	/**
	 * The parameters are nine adjacent strings in the order villageName, location, affAgency,
	 * villageInstitution, ownerName, gender, technician, userId, organisation. A swapped argument
	 * compiles without error. There is no no-argument constructor.
	 */
	public OwnerDetailBeanForRBP(String villageName, String location,
			String affAgency, String villageInstitution, String ownerName,
			String gender,String technician,String userId,String organisation) {
		// super() calls Object's constructor and does nothing more, so removing it would not
		// change behaviour.
		super();
		this.villageName = villageName;
		this.location = location;
		this.affAgency = affAgency;
		this.villageInstitution = villageInstitution;
		this.ownerName = ownerName;
		this.gender = gender;
		this.technician=technician;
		this.userId=userId;
		this.organisation=organisation;
	}

	public String getTechnician() {
		return technician;
	}

	public void setTechnician(String technician) {
		this.technician = technician;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public String getVillageInstitution() {
		return villageInstitution;
	}

	public void setVillageInstitution(String villageInstitution) {
		this.villageInstitution = villageInstitution;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAffAgency() {
		return affAgency;
	}

	public void setAffAgency(String affAgency) {
		this.affAgency = affAgency;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}
