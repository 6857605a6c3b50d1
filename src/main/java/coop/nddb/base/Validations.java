/*
 * Checks user input and animal records before they are saved: numeric format and digit counts of
 * strings, a checksum on six-digit sample box numbers, and the status of an animal row in a
 * Cursor. Methods that return a String give null on success and an error message otherwise.
 * Methods that return a boolean append a message to the caller's StringBuilder and leave any text
 * already there. The class keeps no state. The Cursor checks read the row the caller is on and put
 * the cursor back there after scanning other rows.
 */
package coop.nddb.base;

import android.database.Cursor;

import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

public class Validations
{

	//Validate tag numbers
	public static boolean ChecktagNo(String tagNO,StringBuilder Message)
	{
		
		// Returns true only for a string that parses as a long and has exactly 8 or 12 characters;
		// on failure one message is appended to Message and false is returned.
		boolean valid=false;		
		try
		{
			// The parse is done only for its exception: a null or non-numeric string lands in the
			// catch, so "12AB5678" gives "Enter only numeric values".
			@SuppressWarnings("unused")
			long ltagno=Long.parseLong(tagNO);
			
		}
		catch(Exception E)
		{
			
			Message.append("Enter only numeric values");
			return false;
			
		}
		// Length is checked only after parsing succeeds, so "1234567" (7 digits) fails with the
		// length message while "12345678" passes.
		if(tagNO.length()==8 || tagNO.length()==12)
		{
			valid=true;			
		}
		else
		{			
			valid=false;
			Message.append("Tag Number should be of 8 or 12 digit");
			return false;
		}		
		
		return valid;
	}
	
	/**
	 * Returns null when value fits digits places in total, with at most decimalpoint of them after
	 * the point; otherwise it returns the first failing rule's message. With digits 5 and
	 * decimalpoint 2, "123.45" returns null and "1234.5" returns "Only 3 digits are allowed before
	 * the decimal point.".
	 */
	public static String decimalLengthCheck(String value, int digits, int decimalpoint) {
		
		// Float.parseFloat rejects null, empty and non-numeric text first, so the later steps only
		// see strings Java can read as a float.
		try {
			Float.parseFloat(value);
		} catch (Exception E) {
			return "Enter only numeric values.";
		}
		
		try{
			int intcount_tot = 0;
			int decipoint = 0;
			// With no point, the split position becomes the end of the string, so the whole value
			// counts as integer digits; points are counted only when one was found.
			int decimal_char_pos = value.indexOf('.');
			
			if(decimal_char_pos == -1)
				decimal_char_pos = value.length();
			else
				for(int i=0; i<value.length(); i++)
					if(value.charAt(i) == '.')
						decipoint++;
			
			if(decipoint > 1)
				return "Enter only one decimal point.";
			
			String new_value = value.substring(0, decimal_char_pos);
			intcount_tot = new_value.length();
			
			if(decipoint == 0)
			{
				if(intcount_tot > (digits-decimalpoint) || new_value.length() == 0)
					return String.format("Only %d digits are allowed before the decimal point.", (digits-decimalpoint)) ;
			}
			else{
				if(intcount_tot > (digits-decimalpoint))
					return String.format("Only %d digits are allowed before the decimal point.", (digits-decimalpoint)) ;
				if(decimal_char_pos != value.length()){

					// There must be from 1 to decimalpoint digits after the point. "12." parses as
					// a float but leaves an empty fraction, so it is rejected. ".5" passes,
					// because an empty integer part is refused only when there is no point.
					new_value = value.substring(decimal_char_pos+1, (value.length()));
					if(new_value.length() > decimalpoint || new_value.length() == 0)
						return String.format("Only %d digits are allowed after the decimal point.", decimalpoint) ;
				}
			}
		}catch(Exception e){
			// Any runtime failure while splitting is turned into this generic message instead of
			// being thrown to the caller.
			return "Enter valid number.";
			
		}
		return null;
	}
	
	//Check for length of decimal digits
	public static boolean decimalLengthCheck(String value,StringBuilder Message, int digits, int decimalpoint) {
		// Uses the same rules as the String-returning overload, but appends the message to Message
		// and returns false, or returns true when every check passes.
		try {
			Float.parseFloat(value);
		} catch (Exception E) {
			Message.append("Enter only numeric values.");
			return false;
		}
		try{
			int intcount_tot = 0;
			int decipoint = 0;
			//Get decimal character position
			int decimal_char_pos = value.indexOf('.');
			if(decimal_char_pos == -1){decimal_char_pos = value.length();}else{}
			//count decimal points
			for(int i=0; i<value.length(); i++) {
				if((value.charAt(i)) == '.')
					decipoint++;
			}
			//if more than one decimal point exists
			if(decipoint > 1) {
				Message.append("Enter only one decimal point.");
				return false;
			}
			String new_value = value.substring(0, decimal_char_pos);
			intcount_tot = new_value.length();
							
			//If no decimal char exists 
			if(decipoint==0) {					
				if(intcount_tot>(digits-decimalpoint) || (new_value.length())==0) {
					Message.append(String.format("Only %d digits are allowed before the decimal point.", (digits-decimalpoint))) ;
					return false;
				}
			}
			else{
				if(intcount_tot>(digits-decimalpoint)) {
					Message.append(String.format("Only %d digits are allowed before the decimal point.", (digits-decimalpoint))) ;
					return false;
				}

				if(decimal_char_pos != value.length()) {
					new_value = value.substring(decimal_char_pos+1, value.length());
					if (new_value.length()>decimalpoint || (new_value.length())==0) {
						Message.append(String.format("Only %d digits are allowed after the decimal point.", decimalpoint)) ;
						return false;
					}
				}
			}
		}catch(Exception e){
			Message.append("Enter valid number.");
			return false;
		}
		return true;
		}

	/**
	 * Accepts only a non-empty string in which Character.isDigit treats every character as a
	 * digit, so signs, points and spaces fail ("12.5" gives false); decimal digits from other
	 * Unicode scripts also pass.
	 */
	public static boolean isNumeric(String str) 
	{
		if(str==null )
				return false;
		
		if(str.length()==0 )
			return false;
		
		int strLen=str.length();
		for(int i=0;i<strLen;i++)
		{
			if (!Character.isDigit(str.codePointAt(i)))
				return false;
		}
		return true;
	}
	
	//Check for length of decimal digits
	public static String floatLengthCheckfortwodec(String value, int no_of_digits) {
		
		// no_of_digits caps the integer part when there is no point; with a point, two of those
		// places are kept for the fraction. For no_of_digits 6, "123456" and "1234.56" return
		// null, while "12345.6" returns the maximum-length message.
		try {
			Float.parseFloat(value);
		} catch (Exception E) {
			return "Enter only numeric values";
		}
		int intcount_tot=0;
		int decipoint=0;
		
		//Get decimal character position
		int decimal_char_pos=value.indexOf(".");
		if(decimal_char_pos==-1){decimal_char_pos=value.length();}else{}
		//count decimal points
		for(int i=0; i<value.length();i++)
		{
			if(value.charAt(i)=='.')
				decipoint++;
		}
		
		//if more than one decimal point exists
		if(decipoint>1)
		{
			return "Enter Only  one Decimal Point";
		}
		
		String new_value=value.substring(0, decimal_char_pos);
		intcount_tot=new_value.length();
						
		//If no decimal char exists			
		
		if(decipoint==0){		
			
			if(intcount_tot>(no_of_digits) || (new_value.length())==0)
			{
				return "You are exceeding the maximum length-"+no_of_digits;
			}
		}
		else{
			// Here an empty integer part is refused as well, so ".5" fails, unlike in
			// decimalLengthCheck.
			if(intcount_tot>(no_of_digits-2) || (new_value.length())==0)
			{
				return "you are exceeding the maximum length-"+no_of_digits;
			}
			
			if(decimal_char_pos!=value.length())
			{
				// The end index works out to value.length(), so this takes every character after
				// the point; one or two are allowed.
				new_value=value.substring(decimal_char_pos+1, (value.length()-(decimal_char_pos+1)+(decimal_char_pos+1)));
				if (new_value.length()>2 || (new_value.length())==0)
				{
					return "Only 2 Digits are allowed after the Decimal point";
				}
			}
		}
		return null;
		}
	
	//Check for length of decimal digits
	public static boolean floatLengthCheck(String value,StringBuilder Message, int no_of_digits) {
		
		// Uses the same rules as floatLengthCheckfortwodec, but appends the message to Message and
		// returns true only when all checks pass.
		try {
			Float.parseFloat(value);
		} catch (Exception E) {
			Message.append("Enter only numeric values.");
			return false;
		}
		int intcount_tot=0;
		int decipoint=0;
		
		//Get decimal character position
		int decimal_char_pos=value.indexOf(".");
		if(decimal_char_pos==-1){decimal_char_pos=value.length();}else{}
		//count decimal points
		for(int i=0; i<value.length();i++)
		{
			// Comparing one-character strings while ignoring case matches only ".", the same
			// result as a char comparison.
			if(String.valueOf(value.charAt(i)).equalsIgnoreCase("."))
				decipoint++;
		}
		
		//if more than one decimal point exists
		if(decipoint>1)
		{
			Message.append("Enter Only  one Decimal Point.");
			return false;
		}
		
		
		String new_value=value.substring(0, decimal_char_pos);
		intcount_tot=new_value.length();
						
		//If no decimal char exists			
		if(decipoint==0){					
			if(intcount_tot>(no_of_digits) || (new_value.length())==0) {
				Message.append("You are exceeding the maximum length-"+no_of_digits);
				return false;
			}
		}
		else{
			if(intcount_tot>(no_of_digits-2) || (new_value.length())==0) {
				Message.append("You are exceeding the maximum length-"+no_of_digits);
				return false;
			}
			if(decimal_char_pos!=value.length()){			
				new_value=value.substring(decimal_char_pos+1, value.length());
				if (new_value.length()>2 || (new_value.length())==0) {
					Message.append("Only 2 Digits are allowed after the Decimal point.");
					return false;
				}
			}
		}
		return true;
		}

	

	/**
	 * This function is used to validate the sample box Number
	 */
	public static boolean ValidateSampleBoxNumber(String sampleBoxNumber){

		// Returns true only for a six-character string of digits whose last digit equals a
		// weighted checksum of the first five. Any other length, or a null or non-digit input,
		// gives false, because the exception is swallowed.
		boolean reqstatus=false;

		try
		{
			int len=sampleBoxNumber.length();

			//Length of sample box should be 6
			if (len==6){

				char[] result = new char[len];

				for(int i=0; i<len;i++){
					result[i] = sampleBoxNumber.charAt(i);
				}

				//Find checksum
				int multiplier=1;
				int checksum = 0;
				// Weights rise from 1 at the fifth digit to 5 at the first. For "12345x" the sum
				// is 5*1+4*2+3*3+2*4+1*5 = 35, and 35 % 9 = 8, so "123458" is valid.
				for(int i=len-2;i>=0;i--){
					checksum+=(Integer.parseInt(String.valueOf(result[i])))*multiplier;					
					multiplier = (multiplier+1);
				}
				// The remainder lies between 0 and 8, so only a check digit in that range can
				// match.
				checksum=checksum %9;				

				//retrieve checkbit
				int checkbit=Integer.parseInt(String.valueOf(result[len-1]));

				//match checkbit and checksum
				if (checkbit==checksum){
					reqstatus=true;
				}

			}			

		}
		catch(Exception E)
		{
		}
		return reqstatus;

	}	

	//checkings before transaction
	//parent checking
	public static boolean checkTagStatus(Cursor c,StringBuilder message)
	{
		// Returns true when the animal may not be used: its tag was changed, or the current row's
		// status is Died, Sold, Cull or Moved, matched ignoring case. Any other status, including
		// Alive, returns false and appends nothing. The cursor must already sit on a row, and
		// column 1 (status) must be non-null.
		boolean bno=false;
		
		String tagNo="";
		String status="";
		String uniqID="";
		String statusDt="";
		String numOfTC="";
		
		int i;
		
		// With more than one row, every row is scanned for a TagChange status first. The cursor is
		// moved back to the caller's row before either return, so the caller's position is kept.
		if (c.getCount()>1)
		{
			int pos=c.getPosition();
			for(i=0;i<c.getCount();i++)
			{
				c.moveToPosition(i);
				if(c.getString(1).equalsIgnoreCase("TagChange"))
				{
					c.moveToPosition(pos);
					message.append("The animal tag has been changed with new tag.");
					bno=true;
					return bno;
				}
			}
			c.moveToPosition(pos);
		}
	
		// The status that decides the result comes from the row the caller was on.
		status=c.getString(1);
		if(!StringUtility.isNullString(c.getString(2)))
		tagNo=c.getString(2);
		statusDt=c.getString(3);
		numOfTC=c.getString(4);
		uniqID=c.getString(0);
		
		
		if(status.equalsIgnoreCase("TagChange"))
		{
			message.append("The animal tag has been changed with new tag.");
			bno=true;
			return bno;
		}		
		if(status.equalsIgnoreCase("Alive"))
		{
			bno=false;
		}	
		
		// Moved gets the same message as the other three blocked statuses.
		if(status.equalsIgnoreCase("Died"))
		{
			message.append("Either the Animal has DIED or CULLed or SOLD.");
			bno=true;
		}
		else if(status.equalsIgnoreCase("Sold"))
		{
			message.append("Either the Animal has DIED or CULLed or SOLD.");
			bno=true;
		}
		else if(status.equalsIgnoreCase("Cull"))
		{
			message.append("Either the Animal has DIED or CULLed or SOLD.");
			bno=true;
		}
		else if(status.equalsIgnoreCase("Moved"))
		{
			message.append("Either the Animal has DIED or CULLed or SOLD.");
			bno=true;
		}
		
		return bno;
	}
	
	
	//male calf checking
	public static boolean checkTagStatusMaleCalf(Cursor c,StringBuilder Message)
	{
		// Runs the same tag-change scan as checkTagStatus, but after that only the gender in
		// column 4 blocks. "F" in any case returns true with message 1709, while status Died with
		// gender M returns false and appends nothing.
		boolean bno=false;
		
		String tagNo="";
		String status="";
		String uniqID="";
		String statusDt="";
		String gender="";
		
		int i;
		
		if (c.getCount()>1)
		{
			int pos=c.getPosition();
			for(i=0;i<c.getCount();i++)
			{
				c.moveToPosition(i);
				if(c.getString(1).equalsIgnoreCase("TagChange"))
				{
					c.moveToPosition(pos);
					Message.append("The animal tag has been changed with new tag.");
					bno=true;
					return bno;
				}
			}
			c.moveToPosition(pos);
		}
	
		status=c.getString(1);
		if(!StringUtility.isNullString(c.getString(2)))
		tagNo=c.getString(2);
		statusDt=c.getString(3);
		gender=c.getString(4);
		uniqID=c.getString(0);
		
		
		if(status.equalsIgnoreCase("TagChange"))
		{
			Message.append("The animal tag has been changed with new tag.");
			bno=true;
			return bno;
		}		
		if(status.equalsIgnoreCase("Alive"))
		{
			bno=false;
		}	
		
		if(gender.equalsIgnoreCase("F"))
		{
			Message.append("1709:The gender of the searched animal is Female.");
			bno=true;
		}
		return bno;		
	}
	
	public static Boolean checkValidTagNumberForOperation(String searcedTagNo,String exsistingTagNo,StringBuilder Message){
		
		// Compares the two tags ignoring case; on a mismatch it returns false and appends the text
		// ErrorHandler gives for code 1714. The result is never null.
		Boolean status= true;
		
		if(!searcedTagNo.equalsIgnoreCase(exsistingTagNo)){
			status=false;
			Message.append(ErrorHandler.getErrorMessage(1714));
		}
		
		return status;
	}
	
}
