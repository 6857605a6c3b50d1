/*
 * Holds one ModuleAccess object per named submodule, grouped by inline comments into breeding,
 * health, nutrition, milk recording and progeny testing sets after an unlabelled leading set, each
 * reached through its own getter and setter pair. Every field starts as its own new ModuleAccess,
 * so a freshly built instance answers every getter with a non-null object before any setter runs.
 * No method reads or writes more than one field, so get and set calls may come in any order.
 * Setters keep the reference they receive rather than a copy, and getters hand back that same
 * reference, so a caller that changes a returned object changes what this holder reports
 * afterwards.
 */
package coop.nddb.base;

/**
 * Declares no constructor, so the implicit no-argument constructor does nothing beyond running the
 * field initializers below, giving each submodule its starting object.
 */
public class SubModules {

	/**
	 * Each initializer builds a separate ModuleAccess, so at construction no two fields share an
	 * object; two fields only share one if a caller later passes the same reference to two
	 * setters.
	 */
	private ModuleAccess AnimalRegistration = new ModuleAccess();
	private ModuleAccess OwnerRegistration = new ModuleAccess();
	private ModuleAccess AnimalMovement = new ModuleAccess();
	private ModuleAccess ChangeEarTag = new ModuleAccess();
	private ModuleAccess AnimalReregistration = new ModuleAccess();
	private ModuleAccess MaleCalfFunctionality = new ModuleAccess();
	private ModuleAccess AMReports = new ModuleAccess();
	private ModuleAccess AnimalManagementQuery = new ModuleAccess();
	private ModuleAccess AnimalHealthCard = new ModuleAccess();
	/**
	 * The _Lite fields have no link to the fields of the same name without the suffix: nothing
	 * here copies AnimalRegistration into AnimalRegistration_Lite or the reverse, so each one has
	 * to be set on its own.
	 */
	private ModuleAccess AnimalRegistration_Lite = new ModuleAccess();
	private ModuleAccess OwnerRegistration_Lite = new ModuleAccess();

	//Breeding Submodules
	private ModuleAccess ArtificialInsemination = new ModuleAccess();
	private ModuleAccess PregnancyDiagnosis = new ModuleAccess();
	private ModuleAccess Calving = new ModuleAccess();
	private ModuleAccess ForcedPregnancyTermination = new ModuleAccess();
	private ModuleAccess BreedingOperationalReports = new ModuleAccess();
	private ModuleAccess BreedingReviewReports = new ModuleAccess();
	//Lites
	private ModuleAccess ArtificialInsemination_Lite = new ModuleAccess();
	private ModuleAccess PregnancyDiagnosis_Lite = new ModuleAccess();
	private ModuleAccess Calving_Lite = new ModuleAccess();

	//Health Submodules
	private ModuleAccess Vaccination = new ModuleAccess();
	private ModuleAccess IndividualDeworming = new ModuleAccess();
	private ModuleAccess IndividualDiseaseTesting = new ModuleAccess();
	private ModuleAccess AnimalTreatment = new ModuleAccess();
	private ModuleAccess FirstAid = new ModuleAccess();
	private ModuleAccess MassVaccination = new ModuleAccess();
	private ModuleAccess MassDeworming = new ModuleAccess();
	private ModuleAccess GroupDiseaseTesting = new ModuleAccess();
	private ModuleAccess Outbreaks = new ModuleAccess();
	private ModuleAccess HealthReports = new ModuleAccess();
	private ModuleAccess VaccinationCampaign = new ModuleAccess();
	private ModuleAccess DiseaseTestingCampaign = new ModuleAccess();
	//LITE
	private ModuleAccess Vaccination_Lite = new ModuleAccess();

	/**
	 * These six fields follow the health _Lite entry with no heading of their own, and their
	 * accessors appear after getHealthReports and setHealthReports, before the nutrition
	 * accessors.
	 */
	private ModuleAccess IndividualFertility = new ModuleAccess();
	private ModuleAccess MassFertility = new ModuleAccess();
	private ModuleAccess FirstInformationReport = new ModuleAccess();
	private ModuleAccess FollowUpOutbreak = new ModuleAccess();
	private ModuleAccess ReportOutbreak = new ModuleAccess();
	private ModuleAccess FollowUpAnimalTreatment = new ModuleAccess();

	// Nutritional Capabilities Sub Modules
	private ModuleAccess DistrictFeedLibrary = new ModuleAccess();
	private ModuleAccess HerdRationBalancing = new ModuleAccess();
	private ModuleAccess IndividualRationBalancing = new ModuleAccess();
	private ModuleAccess NutritionMastersView = new ModuleAccess();
	private ModuleAccess NewSample = new ModuleAccess();
	private ModuleAccess EditSample = new ModuleAccess();
	private ModuleAccess NutritionReports = new ModuleAccess();
	private ModuleAccess FeedAndFodderConsuption = new ModuleAccess();

	// Milk Recording Sub Modules
	private ModuleAccess CreateaMilkRecord = new ModuleAccess();
	private ModuleAccess NoonEveningMilkRecording = new ModuleAccess();
	private ModuleAccess MassDryOff = new ModuleAccess();

	// Progeny Testing Sub Modules
	private ModuleAccess Typing = new ModuleAccess();
	private ModuleAccess Growthmonitoring = new ModuleAccess();
	private ModuleAccess EliteAnimalIdentification = new ModuleAccess();
	private ModuleAccess PercentageVerification = new ModuleAccess();
	private ModuleAccess MROperationalReports = new ModuleAccess();
	private ModuleAccess TypingReports = new ModuleAccess();
	private ModuleAccess PTReviewReports = new ModuleAccess();
	private ModuleAccess MiscelleneousReports = new ModuleAccess();
	private ModuleAccess MiscelleneousServices = new ModuleAccess();















	/**
	 * Returns the stored reference itself; if setAnimalRegistration was never called, this is the
	 * object created at construction and so is not null.
	 */
	public ModuleAccess getAnimalRegistration() {
		return AnimalRegistration;
	}
	/**
	 * Stores whatever is passed with no check, so passing null makes later getAnimalRegistration
	 * calls return null and leaves the null handling to callers.
	 */
	public void setAnimalRegistration(ModuleAccess animalRegistration) {
		AnimalRegistration = animalRegistration;
	}
	public ModuleAccess getOwnerRegistration() {
		return OwnerRegistration;
	}
	public void setOwnerRegistration(ModuleAccess ownerRegistration) {
		OwnerRegistration = ownerRegistration;
	}
	public ModuleAccess getAnimalMovement() {
		return AnimalMovement;
	}
	public void setAnimalMovement(ModuleAccess animalMovement) {
		AnimalMovement = animalMovement;
	}
	public ModuleAccess getChangeEarTag() {
		return ChangeEarTag;
	}
	public void setChangeEarTag(ModuleAccess changeEarTag) {
		ChangeEarTag = changeEarTag;
	}
	public ModuleAccess getAnimalReregistration() {
		return AnimalReregistration;
	}
	public void setAnimalReregistration(ModuleAccess animalReregistration) {
		AnimalReregistration = animalReregistration;
	}
	/**
	 * The pairs around here are out of step: setAnimalManagementQuery sits between this getter and
	 * setMaleCalfFunctionality, so a search by field name finds both halves of a pair where
	 * position does not.
	 */
	public ModuleAccess getMaleCalfFunctionality() {
		return MaleCalfFunctionality;
	}

	public void setAnimalManagementQuery(ModuleAccess animalManagementQuery) {
		AnimalManagementQuery = animalManagementQuery;
	}

	/**
	 * AnimalHealthCard follows the same rule as the other fields: the getter returns the live
	 * reference, and the setter replaces it with no copy.
	 */
	public ModuleAccess getAnimalHealthCard() {
		return AnimalHealthCard;
	}

	public void setAnimalHealthCard(ModuleAccess animalHealthCard) {
		AnimalHealthCard = animalHealthCard;
	}

	public ModuleAccess getAnimalManagementQuery() {
		return AnimalManagementQuery;
	}
	public void setMaleCalfFunctionality(ModuleAccess maleCalfFunctionality) {
		MaleCalfFunctionality = maleCalfFunctionality;
	}
	/**
	 * The setter parameter aMReports only gets its first letter lowered; it sets the AMReports
	 * field used by this getter.
	 */
	public ModuleAccess getAMReports() {
		return AMReports;
	}
	public void setAMReports(ModuleAccess aMReports) {
		AMReports = aMReports;
	}

	/**
	 * Calling this twice with no setArtificialInsemination call between them returns the same
	 * object both times, so a change made through the first result is seen through the second.
	 */
	public ModuleAccess getArtificialInsemination() {
		return ArtificialInsemination;
	}



	public void setArtificialInsemination(ModuleAccess artificialInsemination) {
		ArtificialInsemination = artificialInsemination;
	}



	public ModuleAccess getPregnancyDiagnosis() {
		return PregnancyDiagnosis;
	}



	public void setPregnancyDiagnosis(ModuleAccess pregnancyDiagnosis) {
		PregnancyDiagnosis = pregnancyDiagnosis;
	}



	public ModuleAccess getCalving() {
		return Calving;
	}



	public void setCalving(ModuleAccess calving) {
		Calving = calving;
	}



	public ModuleAccess getForcedPregnancyTermination() {
		return ForcedPregnancyTermination;
	}



	/**
	 * This setter only wraps its signature over two lines; the body is the same single assignment
	 * as in the one-line setters.
	 */
	public void setForcedPregnancyTermination(
			ModuleAccess forcedPregnancyTermination) {
		ForcedPregnancyTermination = forcedPregnancyTermination;
	}



	public ModuleAccess getBreedingOperationalReports() {
		return BreedingOperationalReports;
	}



	public void setBreedingOperationalReports(
			ModuleAccess breedingOperationalReports) {
		BreedingOperationalReports = breedingOperationalReports;
	}



	public ModuleAccess getBreedingReviewReports() {
		return BreedingReviewReports;
	}



	public void setBreedingReviewReports(ModuleAccess breedingReviewReports) {
		BreedingReviewReports = breedingReviewReports;
	}



	public ModuleAccess getVaccination() {
		return Vaccination;
	}



	public void setVaccination(ModuleAccess vaccination) {
		Vaccination = vaccination;
	}

	/**
	 * The campaign accessors sit right after the Vaccination pair even though their fields are
	 * declared at the end of the health set; the order in the source has no effect.
	 */
	public ModuleAccess getVaccinationCampaign() {
		return VaccinationCampaign;
	}

	public void setVaccinationCampaign(ModuleAccess vaccinationCampaign) {
		VaccinationCampaign = vaccinationCampaign;
	}

	public ModuleAccess getDiseaseTestingCampaign() {
		return DiseaseTestingCampaign;
	}

	public void setDiseaseTestingCampaign(ModuleAccess diseaseTestingCampaign) {
		DiseaseTestingCampaign = diseaseTestingCampaign;
	}

	public ModuleAccess getIndividualDeworming() {
		return IndividualDeworming;
	}



	/**
	 * The this qualifier changes nothing here, because the parameter starts with a lower-case
	 * letter and so does not shadow the field.
	 */
	public void setIndividualDeworming(ModuleAccess individualDeworming) {
		this.IndividualDeworming = individualDeworming;
	}



	public ModuleAccess getIndividualDiseaseTesting() {
		return IndividualDiseaseTesting;
	}



	public void setIndividualDiseaseTesting(ModuleAccess individualDiseaseTesting) {
		this.IndividualDiseaseTesting = individualDiseaseTesting;
	}



	public ModuleAccess getAnimalTreatment() {
		return AnimalTreatment;
	}



	public void setAnimalTreatment(ModuleAccess animalTreatment) {
		AnimalTreatment = animalTreatment;
	}



	public ModuleAccess getFirstAid() {
		return FirstAid;
	}



	public void setFirstAid(ModuleAccess firstAid) {
		FirstAid = firstAid;
	}



	public ModuleAccess getMassVaccination() {
		return MassVaccination;
	}



	public void setMassVaccination(ModuleAccess massVaccination) {
		MassVaccination = massVaccination;
	}



	public ModuleAccess getMassDeworming() {
		return MassDeworming;
	}



	public void setMassDeworming(ModuleAccess massDeworming) {
		MassDeworming = massDeworming;
	}



	public ModuleAccess getGroupDiseaseTesting() {
		return GroupDiseaseTesting;
	}



	public void setGroupDiseaseTesting(ModuleAccess groupDiseaseTesting) {
		GroupDiseaseTesting = groupDiseaseTesting;
	}



	/**
	 * Outbreaks, ReportOutbreak and FollowUpOutbreak are three separate fields, so setting one
	 * never changes what the other two getters return.
	 */
	public ModuleAccess getOutbreaks() {
		return Outbreaks;
	}



	public void setOutbreaks(ModuleAccess outbreaks) {
		Outbreaks = outbreaks;
	}



	public ModuleAccess getHealthReports() {
		return HealthReports;
	}



	public void setHealthReports(ModuleAccess healthReports) {
		HealthReports = healthReports;
	}




	/**
	 * FirstInformationReport is one of the six unlabelled fields declared after Vaccination_Lite;
	 * its default object comes from that declaration.
	 */
	public ModuleAccess getFirstInformationReport() {
		return FirstInformationReport;
	}



	public void setFirstInformationReport(
			ModuleAccess firstInformationReport) {
		FirstInformationReport = firstInformationReport;
	}




	public ModuleAccess getReportOutbreak() {
		return ReportOutbreak;
	}



	public void setReportOutbreak(ModuleAccess reportOutbreak) {
		ReportOutbreak = reportOutbreak;
	}




	public ModuleAccess getFollowUpOutbreak() {
		return FollowUpOutbreak;
	}



	public void setFollowUpOutbreak(ModuleAccess followUpOutbreak) {
		FollowUpOutbreak = followUpOutbreak;
	}




	/**
	 * IndividualFertility and MassFertility each hold their own object, so access set on one is
	 * not shared with the other.
	 */
	public ModuleAccess getIndividualFertility() {
		return IndividualFertility;
	}



	public void setIndividualFertility(ModuleAccess individualFertility) {
		IndividualFertility = individualFertility;
	}



	public ModuleAccess getMassFertility() {
		return MassFertility;
	}



	public void setMassFertility(ModuleAccess massFertility) {
		MassFertility = massFertility;
	}



	/**
	 * FollowUpAnimalTreatment is separate from AnimalTreatment; replacing either one leaves the
	 * other's reference as it was.
	 */
	public ModuleAccess getFollowUpAnimalTreatment() {
		return FollowUpAnimalTreatment;
	}


	public void setFollowUpAnimalTreatment(ModuleAccess followUpAnimalTreatment) {
		FollowUpAnimalTreatment = followUpAnimalTreatment;
	}


	/**
	 * First of the nutrition accessors; like all the others, it reads one field and nothing else.
	 */
	public ModuleAccess getDistrictFeedLibrary() {
		return DistrictFeedLibrary;
	}

	public void setDistrictFeedLibrary(ModuleAccess districtFeedLibrary) {
		DistrictFeedLibrary = districtFeedLibrary;
	}

	public ModuleAccess getHerdRationBalancing() {
		return HerdRationBalancing;
	}

	public void setHerdRationBalancing(ModuleAccess herdRationBalancing) {
		HerdRationBalancing = herdRationBalancing;
	}

	public ModuleAccess getIndividualRationBalancing() {
		return IndividualRationBalancing;
	}

	public void setIndividualRationBalancing(ModuleAccess individualRationBalancing) {
		IndividualRationBalancing = individualRationBalancing;
	}

	public ModuleAccess getNutritionMastersView() {
		return NutritionMastersView;
	}

	public void setNutritionMastersView(ModuleAccess nutritionMastersView) {
		NutritionMastersView = nutritionMastersView;
	}

	/**
	 * NewSample and EditSample are separate fields, so a caller that needs the same object in both
	 * must pass that one reference to both setters.
	 */
	public ModuleAccess getNewSample() {
		return NewSample;
	}

	public void setNewSample(ModuleAccess newSample) {
		NewSample = newSample;
	}

	public ModuleAccess getEditSample() {
		return EditSample;
	}

	public void setEditSample(ModuleAccess editSample) {
		EditSample = editSample;
	}

	public ModuleAccess getNutritionReports() {
		return NutritionReports;
	}

	public void setNutritionReports(ModuleAccess nutritionReports) {
		NutritionReports = nutritionReports;
	}

	public ModuleAccess getCreateaMilkRecord() {
		return CreateaMilkRecord;
	}

	/**
	 * The setter comes before its getter here; callers depend only on the names, so the layout
	 * does not matter.
	 */
	public void setFeedAndFodderConsuption(ModuleAccess feedAndFodderConsuption) {
		FeedAndFodderConsuption = feedAndFodderConsuption;
	}

	public ModuleAccess getFeedAndFodderConsuption() {
		return FeedAndFodderConsuption;
	}

	public void setCreateaMilkRecord(ModuleAccess createaMilkRecord) {
		CreateaMilkRecord = createaMilkRecord;
	}

	/**
	 * This getter returns the object stored by setNoonEveningMilkRecording, or the one built at
	 * construction if that setter was never called.
	 */
	public ModuleAccess getNoonEveningMilkRecording() {
		return NoonEveningMilkRecording;
	}

	public void setNoonEveningMilkRecording(
			ModuleAccess noonEveningMilkRecording) {
		NoonEveningMilkRecording = noonEveningMilkRecording;
	}

	public ModuleAccess getMassDryOff() {
		return MassDryOff;
	}

	public void setMassDryOff(ModuleAccess massDryOff) {
		MassDryOff = massDryOff;
	}

	/**
	 * Typing and TypingReports are independent fields, so replacing one with the setter leaves the
	 * other unchanged.
	 */
	public ModuleAccess getTyping() {
		return Typing;
	}

	public void setTyping(ModuleAccess typing) {
		Typing = typing;
	}

	public ModuleAccess getGrowthmonitoring() {
		return Growthmonitoring;
	}

	public void setGrowthmonitoring(ModuleAccess growthmonitoring) {
		Growthmonitoring = growthmonitoring;
	}

	public ModuleAccess getEliteAnimalIdentification() {
		return EliteAnimalIdentification;
	}

	public void setEliteAnimalIdentification(
			ModuleAccess eliteAnimalIdentification) {
		EliteAnimalIdentification = eliteAnimalIdentification;
	}

	public ModuleAccess getPercentageVerification() {
		return PercentageVerification;
	}

	public void setPercentageVerification(ModuleAccess percentageVerification) {
		PercentageVerification = percentageVerification;
	}

	/**
	 * The setter parameter mROperationalReports only lowers the first letter and sets the
	 * MROperationalReports field returned here.
	 */
	public ModuleAccess getMROperationalReports() {
		return MROperationalReports;
	}

	public void setMROperationalReports(ModuleAccess mROperationalReports) {
		MROperationalReports = mROperationalReports;
	}

	public ModuleAccess getTypingReports() {
		return TypingReports;
	}

	public void setTypingReports(ModuleAccess typingReports) {
		TypingReports = typingReports;
	}

	public ModuleAccess getPTReviewReports() {
		return PTReviewReports;
	}

	public void setPTReviewReports(ModuleAccess pTReviewReports) {
		PTReviewReports = pTReviewReports;
	}

	public ModuleAccess getMiscelleneousReports() {
		return MiscelleneousReports;
	}

	public void setMiscelleneousReports(ModuleAccess miscelleneousReports) {
		MiscelleneousReports = miscelleneousReports;
	}

	/**
	 * This is the last field of the progeny testing set; its accessors end the grouped pairs
	 * before the _Lite accessors begin.
	 */
	public ModuleAccess getMiscelleneousServices() {
		return MiscelleneousServices;
	}

	public void setMiscelleneousServices(ModuleAccess miscelleneousServices) {
		MiscelleneousServices = miscelleneousServices;
	}

	/**
	 * The _Lite accessors are gathered here at the end, away from the full-name pairs, but each
	 * still reads and writes only its own field.
	 */
	public ModuleAccess getAnimalRegistration_Lite() {
		return AnimalRegistration_Lite;
	}

	public void setAnimalRegistration_Lite(ModuleAccess animalRegistration_Lite) {
		AnimalRegistration_Lite = animalRegistration_Lite;
	}

	public ModuleAccess getOwnerRegistration_Lite() {
		return OwnerRegistration_Lite;
	}

	public void setOwnerRegistration_Lite(ModuleAccess ownerRegistration_Lite) {
		OwnerRegistration_Lite = ownerRegistration_Lite;
	}

	/**
	 * Returns Vaccination_Lite, never Vaccination, even when only setVaccination has been called.
	 */
	public ModuleAccess getVaccination_Lite() {
		return Vaccination_Lite;
	}

	public void setVaccination_Lite(ModuleAccess vaccination_Lite) {
		Vaccination_Lite = vaccination_Lite;
	}

	public ModuleAccess getArtificialInsemination_Lite() {
		return ArtificialInsemination_Lite;
	}

	/**
	 * As with the other setters, the argument replaces the default object made at construction,
	 * which is then no longer referenced from this holder.
	 */
	public void setArtificialInsemination_Lite(
			ModuleAccess artificialInsemination_Lite) {
		ArtificialInsemination_Lite = artificialInsemination_Lite;
	}

	public ModuleAccess getPregnancyDiagnosis_Lite() {
		return PregnancyDiagnosis_Lite;
	}

	public void setPregnancyDiagnosis_Lite(ModuleAccess pregnancyDiagnosis_Lite) {
		PregnancyDiagnosis_Lite = pregnancyDiagnosis_Lite;
	}

	public ModuleAccess getCalving_Lite() {
		return Calving_Lite;
	}

	/**
	 * A new submodule needs a field with its own initializer plus a getter and setter here;
	 * leaving out the initializer would make the new getter return null on a fresh instance,
	 * unlike every existing one.
	 */
	public void setCalving_Lite(ModuleAccess calving_Lite) {
		Calving_Lite = calving_Lite;
	}



}
