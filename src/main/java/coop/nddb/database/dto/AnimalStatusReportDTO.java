/*
 * Holds one dated transaction line of an animal status report, which Gson serialises under the
 * short keys rptDate, tran and desc rather than under the field names.
 */
package coop.nddb.database.dto;

import com.google.gson.annotations.SerializedName;

public class AnimalStatusReportDTO {

    @SerializedName("rptDate")
    private String strDate;
    @SerializedName("tran")
    private String strTransaction;
    @SerializedName("desc")
    private String strDesctiption;

    /**
     * The only constructor takes date, transaction and description in that order. With no
     * no-argument constructor, Java callers must supply all three, though any of them may be null.
     */
    public AnimalStatusReportDTO(String strDate, String strTransaction, String strDesctiption) {
        this.strDate = strDate;
        this.strTransaction = strTransaction;
        this.strDesctiption = strDesctiption;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrTransaction() {
        return strTransaction;
    }

    public void setStrTransaction(String strTransaction) {
        this.strTransaction = strTransaction;
    }

    public String getStrDesctiption() {
        return strDesctiption;
    }

    public void setStrDesctiption(String strDesctiption) {
        this.strDesctiption = strDesctiption;
    }
}
