/*
 * Holds the version-check reply that Gson fills from JSON by field name; it is Serializable so it
 * can be cached as a string.
 */
package coop.nddb.version;

import java.io.Serializable;

public class ResVersionCheck implements Serializable {
    private static final long serialVersionUID = -8468293182953930577L;
    public  boolean dwnAvil;
    public boolean force;
    public boolean status;
    public String vNo;
    public String msg;
    public String URL;




}
