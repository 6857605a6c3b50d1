/*
 * Holds one follow-up visit date as Calendar and String, plus a hidden copy in both forms, with
 * show/hide flags; public fields, no accessors.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class ModifyFollowup implements Serializable {

    private static final long serialVersionUID = 1256046998768339077L;

    /**
     * Its text is "VisitDate", the Calendar field's name, not VisitDateString.
     */
    public static final String label_VisitDateString = "VisitDate";
    public static final String label_HiddenVisitDate = "hiddenVisitDate";
    public Calendar VisitDate;
    public Calendar hiddenVisitDate;
    public String VisitDateString;
    public String hiddenVisitDateString;

    public boolean visibility_VisitDate = false;
    public boolean visibility_HiddenVisitDate = false;
    public boolean visibility_Edit = true;

}
