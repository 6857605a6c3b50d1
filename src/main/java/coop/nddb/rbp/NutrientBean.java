/*
 * Describes one nutrient by code, name and unit, together with a value, all held as strings that
 * callers set and read back unchanged.
 */
package coop.nddb.rbp;

public class NutrientBean {

	String NutrientCode;
	String NutrientName;
	String NutrientUnit;
	/**
	 * Value is text, so reading it as a number needs parsing first, and it is null until set.
	 */
	String Value;

	public String getNutrientCode() {
		return NutrientCode;
	}

	public void setNutrientCode(String nutrientCode) {
		NutrientCode = nutrientCode;
	}

	public String getNutrientName() {
		return NutrientName;
	}

	public void setNutrientName(String nutrientName) {
		NutrientName = nutrientName;
	}

	public String getNutrientUnit() {
		return NutrientUnit;
	}

	public void setNutrientUnit(String nutrientUnit) {
		NutrientUnit = nutrientUnit;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

}
