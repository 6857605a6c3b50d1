/*
 * Carries one nutrient requirement row as three strings (nutrient name, requirement and
 * measurement unit code), with plain getters and setters and no parsing or checks.
 */
package coop.nddb.rbp;

public class MaintananceNutrientBean {

	String NutrientName;
	/**
	 * The requirement is kept as text, so any numeric use must parse it first, and it reads as
	 * null until set.
	 */
	String NutrientRequirement;
	String MeasurementUnitCode;

	public String getNutrientName() {
		return NutrientName;
	}

	public void setNutrientName(String nutrientName) {
		NutrientName = nutrientName;
	}

	public String getNutrientRequirement() {
		return NutrientRequirement;
	}

	public void setNutrientRequirement(String nutrientRequirement) {
		NutrientRequirement = nutrientRequirement;
	}

	public String getMeasurementUnitCode() {
		return MeasurementUnitCode;
	}

	public void setMeasurementUnitCode(String measurementUnitCode) {
		MeasurementUnitCode = measurementUnitCode;
	}

}
