/*
 * Holds one district's ID and name as strings; Report_DistrictAdapter reads these fields both
 * directly and through the getters.
 */
package coop.nddb.rbp.reports;

public class Report_District {

  String DistrictID;
  String DistrictName;

  public Report_District(String DistrictID, String DistrictName){
    this.DistrictID = DistrictID;
    this.DistrictName = DistrictName;
  }

  public String getDistrictID() {
    return DistrictID;
  }

  public void setDistrictID(String districtID) { this.DistrictID = districtID; }

  public String getDistrictName(){
    return DistrictName;
  }

  public void setDistrictName(String districName) { this.DistrictName = districName; }

}
