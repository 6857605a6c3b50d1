/*
 * Holds one row of coverage data as plain string properties, set and read through paired accessors
 * after the default constructor. Location fields for state, district and village, owner and animal
 * fields, and totals such as noOfOwners or totalNoOfAnimals all sit side by side, with nothing
 * tying them together. Every value, including counts and daysSinceLastRB, is a String, so callers
 * must do any arithmetic or sorting themselves, parsing first and handling null.
 */
package coop.nddb.database.dto;

/**
 * Has no equals or hashCode override, so two instances with identical values still count as
 * distinct in collections.
 */
public class RBPCoverageDTO
{
	private String villageName;
	/**
	 * Spelled villagID, as are its accessors getVillagID and setVillagID.
	 */
	private String villagID;

	private String ownerType;
	private String ownerName;
	private String ownerGender;
	private String animalTagId;
	private String rbDate;
	private String animalGender;
	private String implemented;
	/**
	 * Held as text, so it must be parsed before comparing: as strings, "12" sorts before "9".
	 */
	private String daysSinceLastRB;
	/**
	 * The count fields are never checked against one another. noOfMaleOwners plus noOfFemaleOwners
	 * need not equal noOfOwners, and totalNoOfCattles plus totalNoOFBuffaloes need not equal
	 * totalNoOfAnimals.
	 */
	private String noOfUsers;
	private String noOfDistricts;
	private String noOfVillages;
	private String noOfOwners;
	private String noOfMaleOwners;
	private String noOfFemaleOwners;
	private String totalNoOfAnimals;
	private String totalNoOfRBTransaction;
	private String totalNoOfCattles;
	private String totalNoOFBuffaloes;
	private String speciesName;
	private String speciesCD;
	private String stateName;
	private String stateID;
	private String districtID;
	private String districtName;
	private String userName;

	public String getDaysSinceLastRB()
	{
		return daysSinceLastRB;
	}

	public void setDaysSinceLastRB(String daysSinceLastRB)
	{
		this.daysSinceLastRB = daysSinceLastRB;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getOwnerName()
	{
		return ownerName;
	}

	public void setOwnerName(String ownerName)
	{
		this.ownerName = ownerName;
	}

	public String getOwnerGender()
	{
		return ownerGender;
	}

	public void setOwnerGender(String ownerGender)
	{
		this.ownerGender = ownerGender;
	}

	public String getOwnerType()
	{
		return ownerType;
	}

	public void setOwnerType(String ownerType)
	{
		this.ownerType = ownerType;
	}

	public String getAnimalTagId()
	{
		return animalTagId;
	}

	public void setAnimalTagId(String animalTagId)
	{
		this.animalTagId = animalTagId;
	}

	/**
	 * Returns the date text exactly as stored; this class enforces no format.
	 */
	public String getRbDate()
	{
		return rbDate;
	}

	public void setRbDate(String rbDate)
	{
		this.rbDate = rbDate;
	}

	public String getAnimalGender()
	{
		return animalGender;
	}

	public void setAnimalGender(String animalGender)
	{
		this.animalGender = animalGender;
	}

	public String getImplemented()
	{
		return implemented;
	}

	public void setImplemented(String implemented)
	{
		this.implemented = implemented;
	}

	public String getNoOfUsers()
	{
		return noOfUsers;
	}

	public void setNoOfUsers(String noOfUsers)
	{
		this.noOfUsers = noOfUsers;
	}

	public String getNoOfDistricts()
	{
		return noOfDistricts;
	}

	public void setNoOfDistricts(String noOfDistricts)
	{
		this.noOfDistricts = noOfDistricts;
	}

	public String getNoOfVillages()
	{
		return noOfVillages;
	}

	public void setNoOfVillages(String noOfVillages)
	{
		this.noOfVillages = noOfVillages;
	}

	public String getNoOfOwners()
	{
		return noOfOwners;
	}

	public void setNoOfOwners(String noOfOwners)
	{
		this.noOfOwners = noOfOwners;
	}

	public String getNoOfMaleOwners()
	{
		return noOfMaleOwners;
	}

	public void setNoOfMaleOwners(String noOfMaleOwners)
	{
		this.noOfMaleOwners = noOfMaleOwners;
	}

	public String getNoOfFemaleOwners()
	{
		return noOfFemaleOwners;
	}

	public void setNoOfFemaleOwners(String noOfFemaleOwners)
	{
		this.noOfFemaleOwners = noOfFemaleOwners;
	}

	public String getTotalNoOfAnimals()
	{
		return totalNoOfAnimals;
	}

	public void setTotalNoOfAnimals(String totalNoOfAnimals)
	{
		this.totalNoOfAnimals = totalNoOfAnimals;
	}

	public String getTotalNoOfRBTransaction()
	{
		return totalNoOfRBTransaction;
	}

	public void setTotalNoOfRBTransaction(String totalNoOfRBTransaction)
	{
		this.totalNoOfRBTransaction = totalNoOfRBTransaction;
	}

	public String getTotalNoOfCattles()
	{
		return totalNoOfCattles;
	}

	public void setTotalNoOfCattles(String totalNoOfCattles)
	{
		this.totalNoOfCattles = totalNoOfCattles;
	}

	/**
	 * Callers must match the capital F in this accessor name exactly.
	 */
	public String getTotalNoOFBuffaloes()
	{
		return totalNoOFBuffaloes;
	}

	public void setTotalNoOFBuffaloes(String totalNoOFBuffaloes)
	{
		this.totalNoOFBuffaloes = totalNoOFBuffaloes;
	}

	public String getSpeciesName()
	{
		return speciesName;
	}

	public void setSpeciesName(String speciesName)
	{
		this.speciesName = speciesName;
	}

	public String getSpeciesCD()
	{
		return speciesCD;
	}

	public void setSpeciesCD(String speciesCD)
	{
		this.speciesCD = speciesCD;
	}

	public String getDistrictName()
	{
		return districtName;
	}

	public void setDistrictName(String districtName)
	{
		this.districtName = districtName;
	}

	public String getVillageName()
	{
		return villageName;
	}

	public void setVillageName(String villageName)
	{
		this.villageName = villageName;
	}

	public String getStateName()
	{
		return stateName;
	}

	public void setStateName(String stateName)
	{
		this.stateName = stateName;
	}

	public String getVillagID()
	{
		return villagID;
	}

	public void setVillagID(String villagID)
	{
		this.villagID = villagID;
	}

	public String getStateID()
	{
		return stateID;
	}

	public void setStateID(String stateID)
	{
		this.stateID = stateID;
	}

	public String getDistrictID()
	{
		return districtID;
	}

	public void setDistrictID(String districtID)
	{
		this.districtID = districtID;
	}

}
