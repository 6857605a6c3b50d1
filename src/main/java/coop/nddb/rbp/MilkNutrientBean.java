/*
 * Holds a nutrient name and its requirement, both as strings, with plain accessors and no unit
 * field, unlike MaintananceNutrientBean.
 */
package coop.nddb.rbp;

public class MilkNutrientBean {

	String NutrientName;
	String NutrientRequirement;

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

}
