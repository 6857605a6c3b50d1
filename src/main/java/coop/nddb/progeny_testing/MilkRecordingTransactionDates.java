/*
 * Holds the last recorded date of each kind of animal transaction as text, and decides for a named
 * source form whether that form's last transaction may still be modified. Callers fill the date
 * fields through the setters and then call isLastTransactionModifiable with a source name. The
 * method reads only these fields, so the relevant setters must run before it. For each source it
 * walks a fixed list of date pairs, returns false as soon as one pair passes
 * DateUtility.dateComparisonPT, and otherwise returns true.
 */
package coop.nddb.progeny_testing;

import android.content.Context;

import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

public class MilkRecordingTransactionDates {

	public Context mContext;
	/**
	 * Source names for isLastTransactionModifiable. The method compares against string literals
	 * equal to these values, ignoring case, rather than against the fields themselves. Passing a
	 * constant or the matching literal therefore selects the same branch. SOURCE_FORM_Typing and
	 * any unlisted name both end at the final return true.
	 */
	public static String SOURCE_FORM_Mr = "MilkRecording";
	public static String SOURCE_FORM_NoonEvening = "NoonEvening";
	public static String SOURCE_FORM_DryOff = "DryOff";
	public static String SOURCE_FORM_Parentage = "Parentage";
	public static String SOURCE_FORM_Elite = "Elite";
	public static String SOURCE_FORM_Typing = "Typing";
	public static String SOURCE_FORM_GrowthMonitoring = "GrowthMonitoring";
	public static String SOURCE_FORM_MaleCalfProcurement = "MaleCalfProcurement";
	
	/**
	 * Eleven dates kept as raw strings and handed unchanged to DateUtility.dateComparisonPT. The
	 * setters store whatever they are given, with no parsing. In most checks a date counts only if
	 * StringUtility.isNullString rejects it as null-like and it does not contain the text "0001".
	 * A date failing either test is skipped as if absent.
	 */
	private String dtLastPD,dtLastEarTagChange,dtLastMovement,dtLastCalving,dtLastInsemination,dtLastDryOff
	,dtLastGrowthMonitoring,dtLastParentage,dtLastTyping,dtLastEliteRecording,dtLastMilkRecording;
	
	public String getDtLastEliteRecording() {
		return dtLastEliteRecording;
	}
	public void setDtLastEliteRecording(String dtLastEliteRecording) {
		this.dtLastEliteRecording = dtLastEliteRecording;
	}
	public String getDtLastMilkRecording() {
		return dtLastMilkRecording;
	}
	public void setDtLastMilkRecording(String dtLastMilkRecording) {
		this.dtLastMilkRecording = dtLastMilkRecording;
	}
	public String getDtLastTyping() {
		return dtLastTyping;
	}
	public void setDtLastTyping(String dtLastTyping) {
		this.dtLastTyping = dtLastTyping;
	}
	public String getDtLastParentage() {
		return dtLastParentage;
	}
	public void setDtLastParentage(String dtLastParentage) {
		this.dtLastParentage = dtLastParentage;
	}
	public String getDtLastGrowthMonitoring() {
		return dtLastGrowthMonitoring;
	}
	public void setDtLastGrowthMonitoring(String dtLastGrowthMonitoring) {
		this.dtLastGrowthMonitoring = dtLastGrowthMonitoring;
	}
	public String getDtLastDryOff() {
		return dtLastDryOff;
	}
	public void setDtLastDryOff(String dtLastDryOff) {
		this.dtLastDryOff = dtLastDryOff;
	}
	public String getDtLastInsemination() {
		return dtLastInsemination;
	}
	public void setDtLastInsemination(String dtLastInsemination) {
		this.dtLastInsemination = dtLastInsemination;
	}
	public String getDtLastCalving() {
		return dtLastCalving;
	}
	public void setDtLastCalving(String dtLastCalving) {
		this.dtLastCalving = dtLastCalving;
	}
	public String getDtLastMovement() {
		return dtLastMovement;
	}
	public void setDtLastMovement(String dtLastMovement) {
		this.dtLastMovement = dtLastMovement;
	}
	public String getDtLastPD() {
		return dtLastPD;
	}
	public void setDtLastPD(String dtLastPD) {
		this.dtLastPD = dtLastPD;
	}
	public String getDtLastEarTagChange() {
		return dtLastEarTagChange;
	}
	public void setDtLastEarTagChange(String dtLastEarTagChange) {
		this.dtLastEarTagChange = dtLastEarTagChange;
	}
	
	/**
	 * Throws NullPointerException when Source is null, because Source.equalsIgnoreCase runs before
	 * any other check. isModifiable is never reassigned, so every "return isModifiable" returns
	 * false. Within a branch the result is false if any listed pair qualifies and true only when
	 * none does. The order of an else-if chain decides only which comparison ends the search, not
	 * the answer. For example, with all eleven fields null, no condition in any branch holds, so
	 * every source gets true.
	 */
	public boolean isLastTransactionModifiable(String Source){
		boolean isModifiable = false;
		
		// Male calf procurement compares dtLastMovement, as the first argument to
		// dateComparisonPT, with growth monitoring, then parentage, then ear-tag change. Both
		// dates in each pair must be present and free of "0001". If dtLastMovement is null or
		// contains "0001", none of the three conditions can hold, so the result is true whatever
		// the other dates are.
		if(Source.equalsIgnoreCase("MaleCalfProcurement")){//procurement of a male calf
			if(!StringUtility.isNullString(dtLastGrowthMonitoring)
					&& !StringUtility.isNullString(dtLastGrowthMonitoring) 
						&& !dtLastGrowthMonitoring.toString().contains("0001")
						&& !StringUtility.isNullString(dtLastMovement)
						&& !dtLastMovement.toString().contains("0001")
					&& DateUtility.dateComparisonPT(dtLastMovement, dtLastGrowthMonitoring))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastParentage)
					&& !StringUtility.isNullString(dtLastParentage) && !dtLastParentage.toString().contains("0001")
					&& !StringUtility.isNullString(dtLastMovement)
					&& !dtLastMovement.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastMovement, dtLastParentage))
		return isModifiable;
		    else if(!StringUtility.isNullString(dtLastEarTagChange)
			&& !StringUtility.isNullString(dtLastEarTagChange) && !dtLastEarTagChange.toString().contains("0001")
			&& !StringUtility.isNullString(dtLastMovement)
			&& !dtLastMovement.toString().contains("0001")
			&& DateUtility.dateComparisonPT(dtLastMovement, dtLastEarTagChange))
				return isModifiable;
			else
				return true;		
		}else if(Source.equalsIgnoreCase("Elite")){
			// Elite compares dtLastEliteRecording, as the first argument, with dry-off, growth
			// monitoring, parentage and milk recording, in that order. The duplicated isNullString
			// tests do not change the outcome. Each pair needs both dates present and free of
			// "0001". If dtLastEliteRecording is missing, all four conditions fail and the branch
			// returns true.
			if(!StringUtility.isNullString(dtLastDryOff)
					&& !StringUtility.isNullString(dtLastEliteRecording)
					&& !StringUtility.isNullString(dtLastDryOff) 
					&& !dtLastDryOff.toString().contains("0001")
					&& !StringUtility.isNullString(dtLastEliteRecording)
					&& !dtLastEliteRecording.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastEliteRecording, dtLastDryOff))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastGrowthMonitoring)
				&& !StringUtility.isNullString(dtLastEliteRecording)
				&& !StringUtility.isNullString(dtLastGrowthMonitoring) 
				&& !dtLastGrowthMonitoring.toString().contains("0001")
				&& !StringUtility.isNullString(dtLastEliteRecording)
				&& !dtLastEliteRecording.toString().contains("0001")
			&& DateUtility.dateComparisonPT(dtLastEliteRecording, dtLastGrowthMonitoring))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastParentage)
					&& !StringUtility.isNullString(dtLastEliteRecording)
					&& !StringUtility.isNullString(dtLastParentage)
					&& !dtLastParentage.toString().contains("0001")
					&& !StringUtility.isNullString(dtLastEliteRecording)
					&& !dtLastEliteRecording.toString().contains("0001")
			&& DateUtility.dateComparisonPT(dtLastEliteRecording, dtLastParentage))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastMilkRecording)
					&& !StringUtility.isNullString(dtLastEliteRecording)
					&& !StringUtility.isNullString(dtLastMilkRecording)
					&& !dtLastMilkRecording.toString().contains("0001")
					&& !StringUtility.isNullString(dtLastEliteRecording)
					&& !dtLastEliteRecording.toString().contains("0001")
			&& DateUtility.dateComparisonPT(dtLastEliteRecording, dtLastMilkRecording))
				return isModifiable;
			else 
				return true;
		}
		else if(Source.equalsIgnoreCase("NoonEvening")){

			// Noon-evening splits on whether a usable dry-off date exists. When it does,
			// dtLastDryOff becomes the first argument in every comparison below. When it does not,
			// dtLastMilkRecording takes that place. So the same stored dates can give a different
			// answer once a dry-off date is set.
			if(!StringUtility.isNullString(dtLastDryOff) && !dtLastDryOff.toString().contains("0001"))// dry off has been done
			{
				// Compares dtLastDryOff with eight other dates in a fixed order: elite recording,
				// growth monitoring, parentage, insemination, movement, ear-tag change, pregnancy
				// diagnosis and calving. Only the second date of each pair is screened here, since
				// the enclosing test already screened dtLastDryOff.
				if(!StringUtility.isNullString(dtLastEliteRecording)
						&& !dtLastEliteRecording.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastEliteRecording))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastGrowthMonitoring)
						&& !dtLastGrowthMonitoring.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastGrowthMonitoring ))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastParentage)
						&& !dtLastParentage.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastParentage))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastInsemination)
						&& !dtLastInsemination.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastInsemination))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastMovement)
						&& !dtLastMovement.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastMovement))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastEarTagChange)
						&& !dtLastEarTagChange.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastEarTagChange))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastPD)
						&& !dtLastPD.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastPD))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastCalving)
						&& !dtLastCalving.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastCalving))
					return isModifiable;
				else
					return true;
			}else{
				// Reached only when dtLastDryOff is missing or contains "0001". Each remaining
				// pair passes dtLastMilkRecording first, with the same eight dates as the dry-off
				// branch plus dry-off itself. dtLastMilkRecording is not screened for null or
				// "0001" here. Whatever it holds goes straight to dateComparisonPT.
				if(!StringUtility.isNullString(dtLastDryOff)
						&& !dtLastDryOff.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastDryOff))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastEliteRecording)
						&& !dtLastEliteRecording.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastEliteRecording))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastGrowthMonitoring)
						&& !dtLastGrowthMonitoring.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastGrowthMonitoring ))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastParentage)
						&& !dtLastParentage.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastParentage))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastInsemination)
						&& !dtLastInsemination.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastInsemination))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastMovement)
						&& !dtLastMovement.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastMovement))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastEarTagChange)
						&& !dtLastEarTagChange.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastEarTagChange))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastPD)
						&& !dtLastPD.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastPD))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastCalving)
						&& !dtLastCalving.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastCalving))
					return isModifiable;
				else
					return true;
				
			}
		}else if(Source.equalsIgnoreCase("MilkRecording")){

			// Milk recording runs exactly the same checks as noon-evening, split on a usable
			// dry-off date in the same way. Editing one of the two branches without the other
			// makes the two sources give different answers for the same stored dates.
			if(!StringUtility.isNullString(dtLastDryOff) && !dtLastDryOff.toString().contains("0001"))// dry off has been done
			{
				// Same eight comparisons as the noon-evening dry-off branch, with dtLastDryOff as
				// the first argument each time, in the order elite, growth, parentage,
				// insemination, movement, ear-tag change, pregnancy diagnosis, calving.
				if(!StringUtility.isNullString(dtLastEliteRecording)
						&& !dtLastEliteRecording.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastEliteRecording))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastGrowthMonitoring)
						&& !dtLastGrowthMonitoring.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastGrowthMonitoring ))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastParentage)
						&& !dtLastParentage.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastParentage))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastInsemination)
						&& !dtLastInsemination.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastInsemination))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastMovement)
						&& !dtLastMovement.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastMovement))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastEarTagChange)
						&& !dtLastEarTagChange.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastEarTagChange))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastPD)
						&& !dtLastPD.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastPD))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastCalving)
						&& !dtLastCalving.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastDryOff,dtLastCalving))
					return isModifiable;
				else
					return true;
			}else{
				// No usable dry-off date, so dtLastMilkRecording is the first argument for each
				// pair and is itself passed unscreened. This matches the noon-evening fallback one
				// for one.
				if(!StringUtility.isNullString(dtLastDryOff)
						&& !dtLastDryOff.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastDryOff))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastEliteRecording)
						&& !dtLastEliteRecording.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastEliteRecording))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastGrowthMonitoring)
						&& !dtLastGrowthMonitoring.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastGrowthMonitoring ))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastParentage)
						&& !dtLastParentage.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastParentage))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastInsemination)
						&& !dtLastInsemination.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastInsemination))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastMovement)
						&& !dtLastMovement.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastMovement))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastEarTagChange)
						&& !dtLastEarTagChange.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastEarTagChange))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastPD)
						&& !dtLastPD.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastPD))
					return isModifiable;
				else if(!StringUtility.isNullString(dtLastCalving)
						&& !dtLastCalving.toString().contains("0001")
						&& DateUtility.dateComparisonPT(dtLastMilkRecording,dtLastCalving))
					return isModifiable;
				else
					return true;
				
			}

		}else if(Source.equalsIgnoreCase("Parentage")){
			// Parentage compares dtLastParentage, as the first argument, with milk recording,
			// elite recording, insemination, dry-off and growth monitoring. The other date of each
			// pair must be present and free of "0001". dtLastParentage is only tested with
			// isNullString, so a value containing "0001" still reaches dateComparisonPT. If
			// dtLastParentage is null-like, every condition fails and the branch returns true.
			if(!StringUtility.isNullString(dtLastMilkRecording)//milk recording
					&& !StringUtility.isNullString(dtLastMilkRecording)
					&& !dtLastMilkRecording.toString().contains("0001")
					&& !StringUtility.isNullString(dtLastParentage)
					&& !StringUtility.isNullString(dtLastMilkRecording)
					&& DateUtility.dateComparisonPT(dtLastParentage, dtLastMilkRecording))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastEliteRecording) //elite recording
					&& !dtLastEliteRecording.toString().contains("0001")
					&& !StringUtility.isNullString(dtLastParentage)
					&& !StringUtility.isNullString(dtLastEliteRecording)
					&& DateUtility.dateComparisonPT(dtLastParentage, dtLastEliteRecording))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastInsemination)  // artificial insemination 
					&& !dtLastInsemination.toString().contains("0001")
					&& !StringUtility.isNullString(dtLastParentage)
					&& !StringUtility.isNullString(dtLastInsemination)
					&& DateUtility.dateComparisonPT(dtLastParentage,dtLastInsemination))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastDryOff)
					&& !dtLastDryOff.toString().contains("0001")//dry off
					&& !StringUtility.isNullString(dtLastParentage)
					&& !StringUtility.isNullString(dtLastDryOff)
					&& DateUtility.dateComparisonPT(dtLastParentage,dtLastDryOff))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastGrowthMonitoring) // growth monitoring
					&& !dtLastGrowthMonitoring.toString().contains("0001")
					&& !StringUtility.isNullString(dtLastParentage)
					&& !StringUtility.isNullString(dtLastGrowthMonitoring)
					&& DateUtility.dateComparisonPT(dtLastParentage,dtLastGrowthMonitoring))
				return isModifiable;
			else
				return true;
			
		}else if( Source.equalsIgnoreCase("GrowthMonitoring")){
			// Growth monitoring passes dtLastGrowthMonitoring first, unscreened. It is compared in
			// turn with milk recording, elite recording, dry-off, parentage, insemination,
			// pregnancy diagnosis, calving, ear-tag change and movement. Only the second date of
			// each pair must be present and free of "0001". The calving check also rejects the
			// literal text "null" in any letter case before comparing.
			if(!StringUtility.isNullString(dtLastMilkRecording)
				 && !dtLastMilkRecording.toString().contains("0001")
				 && DateUtility.dateComparisonPT(dtLastGrowthMonitoring, dtLastMilkRecording))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastEliteRecording)
				&& !dtLastEliteRecording.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastGrowthMonitoring, dtLastEliteRecording))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastDryOff)
				&& !dtLastDryOff.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastGrowthMonitoring, dtLastDryOff))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastParentage)
				&& !dtLastParentage.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastGrowthMonitoring, dtLastParentage))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastInsemination)
				&& !dtLastInsemination.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastGrowthMonitoring, dtLastInsemination))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastPD)
				&& !dtLastPD.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastGrowthMonitoring, dtLastPD))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastCalving)
				&& !dtLastCalving.equalsIgnoreCase("null")
				&& dtLastCalving != null
					&& !StringUtility.isNullString(dtLastCalving)
					&& !dtLastCalving.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastGrowthMonitoring, dtLastCalving))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastEarTagChange)
					&& !dtLastEarTagChange.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastGrowthMonitoring, dtLastEarTagChange))
				return isModifiable;
			else if(!StringUtility.isNullString(dtLastMovement)
					&& !dtLastMovement.toString().contains("0001")
				&& DateUtility.dateComparisonPT(dtLastGrowthMonitoring, dtLastMovement))
				return isModifiable;
			else
				return true;
		}else if(Source.equalsIgnoreCase("Typing")){
		}
		
		// Reached for Typing, whose branch is empty, and for any source name that matches none of
		// the branches. Every branch that matches returns before this line, so the result for
		// unhandled sources is always true.
		return true;
	}
}
