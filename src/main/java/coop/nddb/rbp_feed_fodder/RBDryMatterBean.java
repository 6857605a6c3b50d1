/*
 * Holds one dry-matter record for an animal as plain strings, with a getter and setter per field
 * and no logic, conversion or validation between them. Quantities, ranges, audit fields and the
 * sync and update flags are all kept as text, so callers parse and format them.
 */
package coop.nddb.rbp_feed_fodder;

public class RBDryMatterBean 
{
	
	
	
/**
 * Fields are package-private, so classes in this package can read and write them directly without
 * the accessors.
 */
String AnialId;
String Date;
/**
 * Each quantity has a Value field and a matching Range field, set independently; nothing here
 * keeps the two consistent.
 */
String TotalDMQtyValue;
String TotalDMQtyRange;
String TotalBodyWtValue;
String TotalBodyWtRange;
String DMRationQtyValue;
String DMRationPerValue;
String DMRationPerRange;
String IsBuffer;
String LastModifiedTime;
String CreatedDate;
String CreatedBy;
String ModifiedBy;
String BOFCreatedBy;
String BOFModifiedBy;
/**
 * These flags are strings, so their meaning depends on the text that callers store and compare.
 */
String IS_SYNC;
String Is_Update;

public String getAnialId()
{
	return AnialId;
}
public void setAnialId(String anialId)
{
	AnialId = anialId;
}
public String getDate()
{
	return Date;
}
public void setDate(String date)
{
	Date = date;
}
public String getTotalDMQtyValue()
{
	return TotalDMQtyValue;
}
public void setTotalDMQtyValue(String totalDMQtyValue)
{

	// Setters store the argument as given, including null or empty strings.
	TotalDMQtyValue = totalDMQtyValue;
}
public String getTotalDMQtyRange() 
{
	return TotalDMQtyRange;
}
public void setTotalDMQtyRange(String totalDMQtyRange)
{
	TotalDMQtyRange = totalDMQtyRange;
}
public String getTotalBodyWtValue() 
{
	return TotalBodyWtValue;
}
public void setTotalBodyWtValue(String totalBodyWtValue) 
{
	TotalBodyWtValue = totalBodyWtValue;
}
public String getTotalBodyWtRange() 
{
	return TotalBodyWtRange;
}
public void setTotalBodyWtRange(String totalBodyWtRange) 
{
	TotalBodyWtRange = totalBodyWtRange;
}
public String getDMRationQtyValue() 
{
	return DMRationQtyValue;
}
public void setDMRationQtyValue(String dMRationQtyValue) 
{
	DMRationQtyValue = dMRationQtyValue;
}
public String getDMRationPerValue()
{
	return DMRationPerValue;
}
public void setDMRationPerValue(String dMRationPerValue) 
{
	DMRationPerValue = dMRationPerValue;
}
public String getDMRationPerRange() 
{
	return DMRationPerRange;
}
public void setDMRationPerRange(String dMRationPerRange)
{
	DMRationPerRange = dMRationPerRange;
}
public String getIsBuffer() 
{
	return IsBuffer;
}
public void setIsBuffer(String isBuffer) 
{
	IsBuffer = isBuffer;
}
public String getLastModifiedTime() 
{
	return LastModifiedTime;
}
public void setLastModifiedTime(String lastModifiedTime)
{
	LastModifiedTime = lastModifiedTime;
}
public String getCreatedDate()
{
	return CreatedDate;
}
public void setCreatedDate(String createdDate)
{
	CreatedDate = createdDate;
}
public String getCreatedBy() 
{
	return CreatedBy;
}
public void setCreatedBy(String createdBy) 
{
	CreatedBy = createdBy;
}
public String getModifiedBy() 
{
	return ModifiedBy;
}
public void setModifiedBy(String modifiedBy) 
{
	ModifiedBy = modifiedBy;
}
public String getBOFCreatedBy() 
{
	return BOFCreatedBy;
}
public void setBOFCreatedBy(String bOFCreatedBy)
{
	BOFCreatedBy = bOFCreatedBy;
}
public String getBOFModifiedBy() 
{
	return BOFModifiedBy;
}
public void setBOFModifiedBy(String bOFModifiedBy)
{
	BOFModifiedBy = bOFModifiedBy;
}
public String getIS_SYNC() 
{
	return IS_SYNC;
}
public void setIS_SYNC(String iS_SYNC) 
{
	IS_SYNC = iS_SYNC;
}
public String getIs_Update()
{
	return Is_Update;
}
public void setIs_Update(String is_Update) 
{
	Is_Update = is_Update;
}
	
	
	

}
