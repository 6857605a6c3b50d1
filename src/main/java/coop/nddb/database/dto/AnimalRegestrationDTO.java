/*
 * Carries the data of one animal registration record as a mutable bean. Every getter and setter
 * only returns or stores its value, with no checks, conversion or side effects. Dates, flags,
 * counts, charges and identifiers are all held as strings exactly as given, so parsing and
 * validation belong to the code that fills or reads the object. Only personnelID and createdBy are
 * ints. Nothing ties one field to another, so callers must set each related field themselves.
 */
package coop.nddb.database.dto;

/**
 * No constructor is declared, so the object starts from the implicit no-argument constructor with
 * every String field null and both int fields 0. A caller that never sets a field gets those
 * defaults back from its getter.
 */
public class AnimalRegestrationDTO {

    private String organizationCD;
    /**
     * Being an int, an unset personnelID reads as 0, so 0 cannot be told apart from a value that
     * was never assigned.
     */
    private int personnelID;
    /**
     * createdBy is an int while modifiedBy is a String, so the two user fields are set and
     * compared through different types.
     */
    private int createdBy;
    private String modifiedBy;
    private String villageId;
    private String breedCD;
    private String speciesCD;
    private String relationTypeCD;
    /**
     * relatedAnimalId and relatedAnimalTagId are stored separately and setting one leaves the
     * other unchanged, so a caller switching the related animal must update both.
     */
    private String relatedAnimalId;
    private String relatedAnimalTagId;
    private String animalID;
    private String damId;
    private String animalTagId;
    /**
     * Dates are held as text in whatever format the caller supplies. No parsing happens here, so a
     * malformed date is stored as is.
     */
    private String registrationDate;
    private String animalBirthDate;
    private String animalStatusCD;
    private String milkRecordingFlag;
    private String createdDate;
    /**
     * HamletId, Gender and TicketId start with a capital letter, so their setters assign them
     * without this., since the lower-case parameter names already differ from the field names.
     */
    private String HamletId;
    private String Gender;
    /**
     * orgCode and organizationCD are separate fields with separate accessors, and neither setter
     * updates the other.
     */
    private String orgCode;
    private String inMilkFlag;
    private String lastCalvingDate;
    private String pregnantFlag;
    private String lastInseminationDate;
    /**
     * Stored as a string, so this class enforces no numeric range or percent format.
     */
    private String bloodLevelPercentage;
    private String ownerUniqueId;
    private String statusDt;
    private String lastPDDate;
    /**
     * noOfLactation and currentLactationNumber are independent strings, and nothing here keeps one
     * consistent with the other.
     */
    private String noOfLactation;
    private String currentLactationNumber;

    private String visitTime;
    private String lastModifiedDate;

    private String organizationName;
    private String breedName;
    private String ownerName;

    private String lastTransactionDate;
    /**
     * Payment amounts and identifiers are plain strings with no numeric conversion, so an empty or
     * non-numeric value is kept as given.
     */
    private String registrationCharges;
    private String receiptNumber;
    private String paymentID;
    /**
     * isImmediateMilkRecording and isParentageError are strings rather than booleans, so their
     * getters return whatever text was set, or null if nothing was set.
     */
    private String isImmediateMilkRecording;
    private String isParentageError;
    private String TicketId;

    public String getTicketId() {
        return TicketId;
    }

    public void setTicketId(String ticketId) {
        TicketId = ticketId;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public String getRegistrationCharges() {
        return registrationCharges;
    }

    public void setRegistrationCharges(String registrationCharges) {
        this.registrationCharges = registrationCharges;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public String getLastTransactionDate() {
        return lastTransactionDate;
    }

    public void setLastTransactionDate(String lastTransactionDate) {
        this.lastTransactionDate = lastTransactionDate;
    }

    /**
     * soldPrice and toOwnerLocation are declared after the first accessors, but a field's position
     * in the class has no effect on its behaviour.
     */
    private String soldPrice;
    private String toOwnerLocation;

    public String getSoldPrice() {
        return soldPrice;
    }

    public void setSoldPrice(String soldPrice) {
        this.soldPrice = soldPrice;
    }

    public String getToOwnerLocation() {
        return toOwnerLocation;
    }

    public void setToOwnerLocation(String toOwnerLocation) {
        this.toOwnerLocation = toOwnerLocation;
    }

    /**
     * Returns 0 if setCreatedBy was never called, since an int field defaults to 0.
     */
    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getAnimalStatusCD() {
        return animalStatusCD;
    }

    public void setAnimalStatusCD(String animalStatusCD) {
        this.animalStatusCD = animalStatusCD;
    }

    public String getStatusDt() {
        return statusDt;
    }

    public void setStatusDt(String statusDt) {
        this.statusDt = statusDt;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getCurrentLactationNumber() {
        return currentLactationNumber;
    }

    public void setCurrentLactationNumber(String currentLactationNumber) {
        this.currentLactationNumber = currentLactationNumber;
    }

    public String getLastPDDate() {
        return lastPDDate;
    }

    public void setLastPDDate(String lastPDDate) {
        this.lastPDDate = lastPDDate;
    }

    public String getNoOfLactation() {
        return noOfLactation;
    }

    public void setNoOfLactation(String noOfLactation) {
        this.noOfLactation = noOfLactation;
    }

    public int getPersonnelID() {
        return personnelID;
    }

    public void setPersonnelID(int personnelID) {
        this.personnelID = personnelID;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }



    public String getOrganizationCD() {
        return organizationCD;
    }

    public void setOrganizationCD(String organizationCD) {
        this.organizationCD = organizationCD;
    }

    public String getRelationTypeCD() {
        return relationTypeCD;
    }

    public void setRelationTypeCD(String relationTypeCD) {
        this.relationTypeCD = relationTypeCD;
    }

    public String getRelatedAnimalId() {
        return relatedAnimalId;
    }

    public void setRelatedAnimalId(String relatedAnimalId) {
        this.relatedAnimalId = relatedAnimalId;
    }

    public String getRelatedAnimalTagId() {
        return relatedAnimalTagId;
    }

    public void setRelatedAnimalTagId(String relatedAnimalTagId) {
        this.relatedAnimalTagId = relatedAnimalTagId;
    }

    public String getAnimalID() {
        return animalID;
    }

    /**
     * Changes only animalID. damId is left as it was.
     */
    public void setAnimalID(String animalID) {
        this.animalID = animalID;
    }

    public String getBreedName() {
        return breedName;
    }

    public void setBreedName(String breedName) {
        this.breedName = breedName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDamId() {
        return damId;
    }

    /**
     * Setting damId does not change animalID or relatedAnimalId, because each is stored only
     * through its own setter.
     */
    public void setDamId(String damId) {
        this.damId = damId;
    }

    public String getAnimalTagId() {
        return animalTagId;
    }

    public void setAnimalTagId(String animalTagId) {
        this.animalTagId = animalTagId;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getPregnantFlag() {
        return pregnantFlag;
    }

    public void setPregnantFlag(String pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public String getLastCalvingDate() {
        return lastCalvingDate;
    }

    public void setLastCalvingDate(String lastCalvingDate) {
        this.lastCalvingDate = lastCalvingDate;
    }

    public String getLastInseminationDate() {
        return lastInseminationDate;
    }

    public void setLastInseminationDate(String lastInseminationDate) {
        this.lastInseminationDate = lastInseminationDate;
    }

    public String getAnimalBirthDate() {
        return animalBirthDate;
    }

    public void setAnimalBirthDate(String animalBirthDate) {
        this.animalBirthDate = animalBirthDate;
    }

    public String getMilkRecordingFlag() {
        return milkRecordingFlag;
    }

    public void setMilkRecordingFlag(String milkRecordingFlag) {
        this.milkRecordingFlag = milkRecordingFlag;
    }

    public String getBloodLevelPercentage() {
        return bloodLevelPercentage;
    }

    public void setBloodLevelPercentage(String bloodLevelPercentage) {
        this.bloodLevelPercentage = bloodLevelPercentage;
    }

    public String getBreedCD() {
        return breedCD;
    }

    public void setBreedCD(String breedCD) {
        this.breedCD = breedCD;
    }

    public String getOwnerUniqueId() {
        return ownerUniqueId;
    }

    public void setOwnerUniqueId(String ownerUniqueId) {
        this.ownerUniqueId = ownerUniqueId;
    }

    public String getSpeciesCD() {
        return speciesCD;
    }

    public void setSpeciesCD(String speciesCD) {
        this.speciesCD = speciesCD;
    }

    /**
     * inMilkFlag, pregnantFlag and milkRecordingFlag are kept as strings. This class gives no
     * meaning to their values and does not check them.
     */
    public String getInMilkFlag() {
        return inMilkFlag;
    }

    public void setInMilkFlag(String inMilkFlag) {
        this.inMilkFlag = inMilkFlag;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getHamletId() {
        return HamletId;
    }

    public void setHamletId(String hamletId) {
        HamletId = hamletId;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getIsImmediateMilkRecording() {
        return isImmediateMilkRecording;
    }

    public void setIsImmediateMilkRecording(String isImmediateMilkRecording) {
        this.isImmediateMilkRecording = isImmediateMilkRecording;
    }

    public String getIsParentageError() {
        return isParentageError;
    }

    public void setIsParentageError(String isParentageError) {
        this.isParentageError = isParentageError;
    }
}
