/*
 * Keeps one medicine entry of a treatment in private fields: class, medicine, form, route, dosage,
 * other notes and treatment date. These are reached only through get/set pairs that assign and
 * return the values unchanged.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class MedicineDeatils implements Serializable{
	
	
	private String classOfMecone, medicine ,form,  route, dosage, dtTreatmentDatestr;
	/**
	 * The Calendar is stored by reference, and its String form in dtTreatmentDatestr is set
	 * separately. The two can disagree unless both setters are called.
	 */
	private Calendar dtTreatmentDate;
	private String Others;


	public String getOthers() {
		return Others;
	}
	public void setOthers(String others) {
		Others = others;
	}
	public String getClassOfMecone() {
		return classOfMecone;
	}
	public void setClassOfMecone(String classOfMecone) {
		this.classOfMecone = classOfMecone;
	}
	
	public String getMedicine() {
		return medicine;
	}
	public void setMedicine(String medicine) {
		this.medicine = medicine;
	}
	public String getForm() {
		return form;
	}
	public void setForm(String form) {
		this.form = form;
	}
	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
	}
	public String getDosage() {
		return dosage;
	}
	public void setDosage(String dosage) {
		this.dosage = dosage;
	}
	public String getDtTreatmentDatestr() {
		return dtTreatmentDatestr;
	}
	public void setDtTreatmentDatestr(String dtTreatmentDatestr) {
		this.dtTreatmentDatestr = dtTreatmentDatestr;
	}
	public Calendar getDtTreatmentDate() {
		return dtTreatmentDate;
	}
	public void setDtTreatmentDate(Calendar dtTreatmentDate) {
		this.dtTreatmentDate = dtTreatmentDate;
	}
	
	
}
