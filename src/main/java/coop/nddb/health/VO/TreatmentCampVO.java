/*
 * Serializable record of one treatment camp visit, with public fields plus accessors. The label_
 * constants give key names matching six of the fields, and the static getters return those same
 * constants.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class TreatmentCampVO implements Serializable{

	/**
	 * A fixed id keeps serialized objects readable after recompiling, as long as field changes
	 * stay compatible; otherwise the runtime would compute one from the class shape.
	 */
	private static final long serialVersionUID = -3515859450808462204L;
	
	/**
	 * Each label's text equals its field's name, e.g. label_CattleCnt is "CattleCnt"; CaseID and
	 * visibility_Edit have no label.
	 */
	public static final String label_VisitDate = "VisitDate";
	public static final String label_EmployeeCode = "EmployeeCode";
	public static final String label_VillageName = "VillageName";
	public static final String label_VillageID = "VillageID";
	public static final String label_CattleCnt = "CattleCnt";
	public static final String label_BuffaloCnt = "BuffaloCnt";
	
	public String VisitDate;
	public String EmployeeCode;
	public String VillageName;
	public String VillageID;
	/**
	 * Animal counts are kept as text; nothing here parses or checks them.
	 */
	public String CattleCnt;
	public String BuffaloCnt;
	public String CaseID;
	/**
	 * Starts false for every new instance until setVisibility_Edit changes it.
	 */
	public boolean visibility_Edit = false;
	
	public TreatmentCampVO() {
		super();
	}
	
	public String getVisitDate() {
		return VisitDate;
	}
	public void setVisitDate(String visitDate) {
		VisitDate = visitDate;
	}
	public String getEmployeeCode() {
		return EmployeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		EmployeeCode = employeeCode;
	}
	public String getVillageName() {
		return VillageName;
	}
	public void setVillageName(String villageName) {
		VillageName = villageName;
	}
	public String getVillageID() {
		return VillageID;
	}
	public void setVillageID(String villageID) {
		VillageID = villageID;
	}
	public String getCattleCnt() {
		return CattleCnt;
	}
	public void setCattleCnt(String cattleCnt) {
		CattleCnt = cattleCnt;
	}
	public String getBuffaloCnt() {
		return BuffaloCnt;
	}
	public void setBuffaloCnt(String buffaloCnt) {
		BuffaloCnt = buffaloCnt;
	}

	public boolean isVisibility_Edit() {
		return visibility_Edit;
	}

	public void setVisibility_Edit(boolean visibility_Edit) {
		this.visibility_Edit = visibility_Edit;
	}

	public String getCaseID() {
		return CaseID;
	}

	public void setCaseID(String caseID) {
		CaseID = caseID;
	}

	public static String getLabelVisitdate() {
		return label_VisitDate;
	}

	public static String getLabelEmployeecode() {
		return label_EmployeeCode;
	}

	public static String getLabelVillagename() {
		return label_VillageName;
	}

	public static String getLabelVillageid() {
		return label_VillageID;
	}

	public static String getLabelCattlecnt() {
		return label_CattleCnt;
	}

	public static String getLabelBuffalocnt() {
		return label_BuffaloCnt;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
