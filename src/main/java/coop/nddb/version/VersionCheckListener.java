/*
 * Callback for the version-check result, which is null when the server call failed, plus a shared
 * dialog title.
 */
package coop.nddb.version;

public interface VersionCheckListener {
    String DIALOG_TITLE = "INAPH";
    void onRespose(ResVersionCheck response);
}
