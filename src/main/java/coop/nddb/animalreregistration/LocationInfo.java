/*
 * Serializable set of location names from state down to hamlet, with package-private fields.
 */
package coop.nddb.animalreregistration;

import java.io.Serializable;

public class LocationInfo implements Serializable {
    String stateName, districtName, tehsilName, villageName, hamletName;
}
