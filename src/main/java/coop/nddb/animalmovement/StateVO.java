/*
 * Pairs a state's ID with its name; BindAllStates builds one from each row, taking column 0 as
 * stateID.
 */
package coop.nddb.animalmovement;

public class StateVO 
{
	public StateVO(String _stateID, String _stateName) 
	{
		
		stateID = _stateID;
		stateName = _stateName;
		
	}
	
	public String getStateName() 
	{
		return stateName;
	}

	public String getStateID() {
		return stateID;
	}

	public String stateID = "";
	
	public String stateName = "";

}
