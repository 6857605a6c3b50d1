/*
 * Pairs a name with an id and a date of birth, all kept as plain Strings with no parsing or
 * checks.
 */
package coop.nddb.herd;

public class NameIdBean {

	String Name;
	String Id;
	String DOB;

	public String getDOB() {
		return DOB;
	}

	public void setDOB(String dOB) {
		DOB = dOB;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

}
