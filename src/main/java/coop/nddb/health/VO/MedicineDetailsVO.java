/*
 * Holds one medicine entry: medicine class, name and their codes, From and Route with their codes,
 * dosage, case and case-result data, treatment and reported dates, stock balance, unit and the
 * recording user. Every field is public, and each accessor only reads or assigns its own field, so
 * writing a field directly and calling its setter have the same effect, and nothing is validated,
 * converted or derived. The label_ constants give a string key per field. The visibility_ flags
 * carry per-field show/hide state inside the same object, so that state is serialized with the
 * data. toString writes the values and the flags together on one line.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class MedicineDetailsVO implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to read back with InvalidClassException, so change it only when an
     * incompatible layout is intended.
     */
    private static final long serialVersionUID = 5306068568022882903L;

    /**
     * Each label's text is exactly the name of the field it pairs with (label_From is "From" for
     * field From, label_s_source_module is "s_source_module"), so rename a field and its label
     * together; IsCheked, EmpCode, Bal, dtTreatmentDate and ReportedDtCal have no label.
     */
    public static final String label_MedicineClassName = "MedicineClassName";
    public static final String label_MedicineClassCD = "MedicineClassCD";
    public static final String label_MedicineName = "MedicineName";
    public static final String label_MedicineCD = "MedicineCD";
    public static final String label_From = "From";
    public static final String label_FromCD = "FromCD";
    public static final String label_Route = "Route";
    public static final String label_RouteCD = "RouteCD";
    public static final String label_Dosages = "Dosages";
    public static final String label_ReportedDt = "ReportedDt";
    public static final String label_CaseID = "CaseID";
    public static final String label_CaseResultDt = "CaseResultDt";
    public static final String label_RoutineTestingFlg = "RoutineTestingFlg";
    public static final String label_CaseResultCD = "CaseResultCD";
    public static final String label_IntermediateTestingCharges = "IntermediateTestingCharges";
    public static final String label_LastModifiedTime = "LastModifiedTime";
    public static final String label_s_source_module = "s_source_module";
    public static final String label_AnimalID = "AnimalID";
    public static final String label_dtTreatmentDatestr = "dtTreatmentDatestr";
    public static final String label_MedicineDesc = "MedicineDesc";
    public static final String label_MedicineClassName_Other = "MedicineClassName_Other";
    public static final String label_CaseResultDesc = "CaseResultDesc";
    public static final String label_MedicineBalance = "MedicineBalance";
    public static final String label_Unit = "Unit";
    public static final String label_UserID = "UserID";
    public String UserID;
    /**
     * EmpCode is the one data field that toString does not print, so it will not show up in that
     * output even when set.
     */
    public String EmpCode;

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    /**
     * Bal and MedicineBalance are independent Strings; setting one leaves the other unchanged, so
     * a reader only sees a value through the same field its writer used.
     */
    public String Bal;

    public String getBal() {
        return Bal;
    }

    public void setBal(String bal) {
        Bal = bal;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    // Class variable for display date
    public String dtTreatmentDatestr;

    /**
     * Text form of the treatment date; no accessor formats or parses between this String and the
     * dtTreatmentDate Calendar, so a caller changing the date must set both for them to agree.
     */
    public String getDtTreatmentDatestr() {
        return dtTreatmentDatestr;
    }

    public void setDtTreatmentDatestr(String dtTreatmentDatestr) {
        this.dtTreatmentDatestr = dtTreatmentDatestr;
    }

    // Class variable Calendar
    public Calendar dtTreatmentDate;

    public Calendar getDtTreatmentDate() {
        return dtTreatmentDate;
    }

    /**
     * Stores the caller's Calendar reference as is, so later set or add calls on that Calendar
     * change this object's treatment date too.
     */
    public void setDtTreatmentDate(Calendar dtTreatmentDate) {
        this.dtTreatmentDate = dtTreatmentDate;
    }

    public String AnimalID;

    public String getAnimalID() {
        return AnimalID;
    }

    public void setAnimalID(String animalID) {
        AnimalID = animalID;
    }

    // Display Case Result Desc
    public String CaseResultDesc;

    public String getCaseResultDesc() {
        return CaseResultDesc;
    }

    public void setCaseResultDesc(String caseResultDesc) {
        CaseResultDesc = caseResultDesc;
    }

    /**
     * Primitive boolean, so it reads false until set, never null; it is also the only field whose
     * visibility flag starts as true.
     */
    public boolean IsCheked;
    /**
     * Apart from IsCheked, this block is all Strings, dates, the flag RoutineTestingFlg and the
     * charges included, so format and number rules sit with whoever fills them, and any of them
     * may stay null.
     */
    public String MedicineClassName;
    public String MedicineClassCD;
    public String MedicineName;
    public String MedicineCD;
    public String From;
    public String FromCD;
    public String Route;
    public String RouteCD;
    public String Dosages;
    /**
     * Text form of the reported date, paired with the ReportedDtCal Calendar further down; as with
     * the treatment date, the two are set separately and nothing keeps them in step.
     */
    public String ReportedDt;
    public String CaseID;
    public String CaseResultDt;
    public String RoutineTestingFlg;
    public String CaseResultCD;
    public String IntermediateTestingCharges;
    public String LastModifiedTime;
    public String s_source_module;
    public String MedicineDesc; // for display
    // Other Name and Class field
    public String MedicineClassName_Other;

    /**
     * Named isIsCheked because the field itself is IsCheked; JavaBean introspection therefore
     * derives the property name isCheked from this getter and from setIsCheked.
     */
    public boolean isIsCheked() {
        return IsCheked;
    }

    public void setIsCheked(boolean isCheked) {
        IsCheked = isCheked;
    }

    public String getMedicineClassName() {
        return MedicineClassName;
    }

    public void setMedicineClassName(String medicineClassName) {
        MedicineClassName = medicineClassName;
    }

    public String getMedicineName() {
        return MedicineName;
    }

    public void setMedicineName(String medicineName) {
        MedicineName = medicineName;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    public String getDosages() {
        return Dosages;
    }

    public void setDosages(String dosages) {
        Dosages = dosages;
    }

    public String getReportedDt() {
        return ReportedDt;
    }

    public void setReportedDt(String reportedDt) {
        ReportedDt = reportedDt;
    }

    public String getCaseID() {
        return CaseID;
    }

    public void setCaseID(String caseID) {
        CaseID = caseID;
    }

    public String getCaseResultDt() {
        return CaseResultDt;
    }

    public void setCaseResultDt(String caseResultDt) {
        CaseResultDt = caseResultDt;
    }

    public String getRoutineTestingFlg() {
        return RoutineTestingFlg;
    }

    public void setRoutineTestingFlg(String routineTestingFlg) {
        RoutineTestingFlg = routineTestingFlg;
    }

    public String getCaseResultCD() {
        return CaseResultCD;
    }

    public void setCaseResultCD(String caseResultCD) {
        CaseResultCD = caseResultCD;
    }

    public String getIntermediateTestingCharges() {
        return IntermediateTestingCharges;
    }

    public void setIntermediateTestingCharges(String intermediateTestingCharges) {
        IntermediateTestingCharges = intermediateTestingCharges;
    }

    public String getLastModifiedTime() {
        return LastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        LastModifiedTime = lastModifiedTime;
    }

    public String getS_source_module() {
        return s_source_module;
    }

    public void setS_source_module(String s_source_module) {
        this.s_source_module = s_source_module;
    }

    public String getFromCD() {
        return FromCD;
    }

    public void setFromCD(String fromCD) {
        FromCD = fromCD;
    }

    public String getRouteCD() {
        return RouteCD;
    }

    public void setRouteCD(String routeCD) {
        RouteCD = routeCD;
    }

    public String getMedicineCD() {
        return MedicineCD;
    }

    public void setMedicineCD(String medicineCD) {
        MedicineCD = medicineCD;
    }

    public String getMedicineDesc() {
        return MedicineDesc;
    }

    public void setMedicineDesc(String medicineDesc) {
        MedicineDesc = medicineDesc;
    }

    public String getMedicineClassCD() {
        return MedicineClassCD;
    }

    public void setMedicineClassCD(String medicineClassCD) {
        MedicineClassCD = medicineClassCD;
    }

    // Display other class Name
    public String getMedicineClassName_Other() {
        return MedicineClassName_Other;
    }

    public void setMedicineClassName_Other(String medicineClassName_Other) {
        MedicineClassName_Other = medicineClassName_Other;
    }

    // Class variable to store the date
    public Calendar ReportedDtCal;

    public Calendar getReportedDtCal() {
        return ReportedDtCal;
    }

    /**
     * Keeps the passed Calendar reference, not a copy, so changes the caller later makes to it
     * show through getReportedDtCal.
     */
    public void setReportedDtCal(Calendar reportedDtCal) {
        ReportedDtCal = reportedDtCal;
    }

    public String MedicineBalance;
    public String Unit;

    public String getMedicineBalance() {
        return MedicineBalance;
    }

    public void setMedicineBalance(String medicineBalance) {
        this.MedicineBalance = medicineBalance;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        this.Unit = unit;
    }

    @Override
    public String toString() {
        // Builds one line from every data field except EmpCode, then every visibility flag except
        // visibility_UserID; null fields print as "null", and the two Calendars print through
        // Calendar.toString, which dumps their internal fields rather than a formatted date.
        return "MedicineDetailsVO [IsCheked=" + IsCheked
                + ", MedicineClassName=" + MedicineClassName
                + ", MedicineClassCD=" + MedicineClassCD + ", MedicineName="
                + MedicineName + ", MedicineCD=" + MedicineCD + ", From="
                + From + ", FromCD=" + FromCD + ", Route=" + Route
                + ", RouteCD=" + RouteCD + ", Dosages=" + Dosages
                + ", ReportedDt=" + ReportedDt + ", ReportedDtCal="
                + ReportedDtCal +
                ", CaseID=" + CaseID + ", CaseResultDt=" + CaseResultDt
                + ", RoutineTestingFlg=" + RoutineTestingFlg
                + ", CaseResultCD=" + CaseResultCD
                + ", IntermediateTestingCharges="
                + IntermediateTestingCharges + ", LastModifiedTime="
                + LastModifiedTime + ", s_source_module=" + s_source_module
                + ", MedicineDesc=" + MedicineDesc + ", AnimalID=" + AnimalID
                + ", dtTreatmentDatestr=" + dtTreatmentDatestr
                + ", dtTreatmentDate=" + dtTreatmentDate
                + ", MedicineClassName_Other=" + MedicineClassName_Other
                + ", CaseResultDesc=" + CaseResultDesc + ", MedicineBalance="
                + MedicineBalance + ", Unit=" + Unit + ", Bal=" + Bal
                + ", visibility_MedicineClassName="
                + visibility_MedicineClassName + ", visibility_MedicineClassCD="
                + visibility_MedicineClassCD + ", visibility_MedicineName="
                + visibility_MedicineName + ", visibility_MedicineCD="
                + visibility_MedicineCD + ", visibility_From=" + visibility_From
                + ", visibility_FromCD=" + visibility_FromCD
                + ", visibility_Route=" + visibility_Route
                + ", visibility_RouteCD=" + visibility_RouteCD
                + ", visibility_Dosages=" + visibility_Dosages
                + ", visibility_ReportedDt=" + visibility_ReportedDt
                + ", visibility_CaseID=" + visibility_CaseID
                + ", visibility_CaseResultDt=" + visibility_CaseResultDt
                + ", visibility_RoutineTestingFlg="
                + visibility_RoutineTestingFlg + ", visibility_CaseResultCD="
                + visibility_CaseResultCD
                + ", visibility_IntermediateTestingCharges="
                + visibility_IntermediateTestingCharges
                + ", visibility_LastModifiedTime=" + visibility_LastModifiedTime
                + ", visibility_s_source_module=" + visibility_s_source_module
                + ", visibility_MedicineDesc=" + visibility_MedicineDesc
                + ", visibility_AnimalID=" + visibility_AnimalID
                + ", visibility_dtTreatmentDatestr="
                + visibility_dtTreatmentDatestr + ", visibility_CaseResultDesc="
                + visibility_CaseResultDesc
                + ", visibility_MedicineClassName_Other="
                + visibility_MedicineClassName_Other + ", visibility_IsCheked="
                + visibility_IsCheked + ", UserID=" + UserID + "]";
    }

    /**
     * Show/hide flags, one per displayable field; every flag starts false except
     * visibility_IsCheked, so on a new object only that one is set until a caller turns others on.
     */
    public boolean visibility_MedicineClassName = false;
    public boolean visibility_MedicineClassCD = false;
    public boolean visibility_MedicineName = false;
    public boolean visibility_MedicineCD = false;
    public boolean visibility_From = false;
    public boolean visibility_FromCD = false;
    public boolean visibility_Route = false;
    public boolean visibility_RouteCD = false;
    public boolean visibility_Dosages = false;
    public boolean visibility_ReportedDt = false;
    public boolean visibility_CaseID = false;
    public boolean visibility_CaseResultDt = false;
    public boolean visibility_RoutineTestingFlg = false;
    public boolean visibility_CaseResultCD = false;
    public boolean visibility_IntermediateTestingCharges = false;
    public boolean visibility_LastModifiedTime = false;
    public boolean visibility_s_source_module = false;
    public boolean visibility_MedicineDesc = false;
    public boolean visibility_AnimalID = false;
    public boolean visibility_dtTreatmentDatestr = false;
    public boolean visibility_CaseResultDesc = false;
    public boolean visibility_MedicineClassName_Other = false;
    public boolean visibility_IsCheked = true;
    public boolean visibility_UserID = false;

}
