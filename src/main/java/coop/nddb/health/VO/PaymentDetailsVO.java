/*
 * Carries payment data as public Strings: receipt, payment ID, charge amount, laboratory name,
 * total lab testing charges and treatment charges, each with a plain accessor. Because amounts are
 * Strings, any parsing or summing is left to the caller.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class PaymentDetailsVO implements Serializable {

	public String ReceiptNo;	
	public String PaymentId;
	public String ChargeAmt;	
	public String LaboratoryName;
	/**
	 * ReceiptNumber is separate from ReceiptNo; each accessor pair touches only its own field, so
	 * the two can hold different values.
	 */
	public String ReceiptNumber;
	public String TotalLabTestinCharges;
	public String TreatmentCharges;

	public String getLaboratoryName() {
		return LaboratoryName;
	}
	public void setLaboratoryName(String laboratoryName) {
		LaboratoryName = laboratoryName;
	}
	public String getReceiptNumber() {
		return ReceiptNumber;
	}
	public void setReceiptNumber(String receiptNumber) {
		ReceiptNumber = receiptNumber;
	}
	public String getTotalLabTestinCharges() {
		return TotalLabTestinCharges;
	}
	public void setTotalLabTestinCharges(String totalLabTestinCharges) {
		TotalLabTestinCharges = totalLabTestinCharges;
	}
	public String getTreatmentCharges() {
		return TreatmentCharges;
	}
	public void setTreatmentCharges(String treatmentCharges) {
		TreatmentCharges = treatmentCharges;
	}
	public String getPaymentId() {
		return PaymentId;
	}
	public void setPaymentId(String paymentId) {
		PaymentId = paymentId;
	}
	public String getChargeAmt() {
		return ChargeAmt;
	}
	public void setChargeAmt(String chargeAmt) {
		ChargeAmt = chargeAmt;
	}
	public String getReceiptNo() {
		return ReceiptNo;
	}
	public void setReceiptNo(String receiptNo) {
		ReceiptNo = receiptNo;
	}
}
