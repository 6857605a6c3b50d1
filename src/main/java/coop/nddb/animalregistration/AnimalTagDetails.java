/*
 * Gson-mapped wrapper whose only field, serialized as AnimalDetails, is a list of AnimalDetails
 * records that starts empty.
 */
package coop.nddb.animalregistration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnimalTagDetails {

	@SerializedName("AnimalDetails")
	@Expose	
	public List<AnimalDetails> AnimalDetails = new ArrayList<AnimalDetails>();
	
}
