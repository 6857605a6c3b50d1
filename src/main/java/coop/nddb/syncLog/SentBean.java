/*
 * Holds one sync log record as six strings: id, date, process key, status, message and error text.
 * Each field has a plain getter and setter with no checks. The error text is reached through
 * getErrorr_log and setErrorr_log, which read and write sentError.
 */
package coop.nddb.syncLog;

public class SentBean {

    private String sentId;

    private String sentDate;

    private String sentProcessKey;

    private String sentStatus;

    private String sentMsg;
    private String sentError;

    public String getSent_id() {
        return this.sentId;
    }

    public void setSent_id(String sent_id) {
        this.sentId = sent_id;
    }

    public String getSent_date() {
        return this.sentDate;
    }

    public void setSent_date(String sent_date) {
        this.sentDate = sent_date;
    }

    public String getSentProcess_key() {
        return this.sentProcessKey;
    }

    public void setSentProcess_key(String sentProcess_key) {
        this.sentProcessKey = sentProcess_key;
    }

    public String getSent_status() {
        return this.sentStatus;
    }

    public void setSent_status(String sent_status) {
        this.sentStatus = sent_status;
    }

    public String getSent_msg() {
        return this.sentMsg;
    }

    public void setSent_msg(String sent_msg) {
        this.sentMsg = sent_msg;
    }

    public String getErrorr_log() {
        return this.sentError;
    }

    public void setErrorr_log(String errorr_log) {
        this.sentError = errorr_log;
    }
}
