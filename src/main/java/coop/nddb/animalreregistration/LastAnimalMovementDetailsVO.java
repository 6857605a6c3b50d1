/*
 * Serializable row describing one animal movement: the movement type and the from/to owner and
 * location, all as text. The fragment that shows the last movements copies the five values into a
 * table row and checks only visibility_Modify. The lbl_ constants hold fixed column label text.
 */
package coop.nddb.animalreregistration;

import java.io.Serializable;

public class LastAnimalMovementDetailsVO implements Serializable {

    public String MovementType;
    public String FromOwner;
    public String FromLocation;
    public String ToOwner;
    public String ToLocation;


    public static final String lbl_Modify = "Modify";
    public static final String lbl_MovementType = "Movement Type";
    public static final String lbl_FromOwner = "FromOwner";
    public static final String lbl_FromLocation = "From Location";
    public static final String lbl_ToOwner = "To Owner";
    public static final String lbl_ToLocation = "To Location";

    /**
     * All flags start true, so a record shows every cell unless a caller clears a flag.
     */
    public boolean visibility_Modify = true;
    public boolean visibility_MovementType = true;
    public boolean visibility_FromOwner = true;
    public boolean visibility_FromLocation = true;
    public boolean visibility_ToOwner = true;
    public boolean visibility_ToLocation = true;
}
