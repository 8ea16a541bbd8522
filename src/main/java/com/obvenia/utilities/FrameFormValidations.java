package com.obvenia.utilities;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Input validators for form fields. Each check returns false instead of throwing on non-numeric
 * parts; a null argument is not handled.
 */
public class FrameFormValidations {

	public FrameFormValidations(){

	}

	// Need 4 octet only.
	public boolean isIp4(String s) {
		boolean hasIpAddress = false ;
		int tokens =0;
		try{
			// StringTokenizer drops empty tokens, so "1..2.3.4" gives four tokens and passes, and
			// a leading or trailing dot is ignored.
			StringTokenizer st = new StringTokenizer(s,".");


			while(st.hasMoreTokens()){
				tokens ++;
				// Stop at the fifth token so "1.2.3.4.5" fails without parsing the rest.
				if (tokens > 4) {
					hasIpAddress = false ;
					return hasIpAddress; //No need to continue!
				}
				String token = st.nextToken();
				int i = Integer.parseInt(token);

				if ((i < 0) || (i > 255)) {
					hasIpAddress = false ;
					return hasIpAddress; //No need to continue!
				}
			}
		}
		catch (NumberFormatException e){
			hasIpAddress = false ;
			return hasIpAddress; //No need to continue!
		}
		
		// Fewer than four parts, such as "10.0.0", end here as false.
		hasIpAddress = (tokens == 4);
		return hasIpAddress;
	}



	public boolean isValidIp(String ip) {
		// The pattern requires exactly four dot-separated groups of one to three digits, so a null
		// argument throws and signs or spaces fail.
		boolean isMatched = ip.matches("^[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}$");

		if(isMatched){
			String values[] = ip.split("\\.");
			for(int i=0; i<values.length; i++){
				// Each part has at most three digits, so it always fits in a short; only the
				// 0..255 range can fail.
				short v = Short.valueOf(values[i]);
				if(v>=0 && v<=255){		      
				}else{
					isMatched = false;
					break;
				}
			}
		}	
		return isMatched;
	}

	/**
	 * Accepts only H:M:S with hours 0..23 and minutes and seconds 0..59; "12:30" fails because
	 * there must be three parts.
	 */
	public boolean isTime (String s) {
		boolean hasTime = false ;
		int tokens =0;
		try{
			// Empty tokens are skipped, so "12::30:00" counts as three parts.
			StringTokenizer st = new StringTokenizer(s,":");

			while(st.hasMoreTokens()){
				tokens ++;
				if (tokens > 3) {
					hasTime = false ;
					return hasTime; //No need to continue!
				}
				String token = st.nextToken();
				int i = Integer.parseInt(token);
				if(tokens == 1)
				{
					if ((i < 0) || (i > 23)) {
						hasTime = false ;
						return hasTime; //No need to continue!
					}
				}else
				{
					if ((i < 0) || (i > 59)) {
						hasTime = false ;
						return hasTime; //No need to continue!
					}
				}
			}
		}
		catch (NumberFormatException e){
			hasTime = false ;
			return hasTime; //No need to continue!
		}
		hasTime = (tokens == 3);
		return hasTime;
	}

	/**
	 * Accepts a day name and a time, as "mon 09:00:00". The day is matched case-insensitively
	 * against the three-letter names.
	 */
	public boolean isWeekly (String s) {
		boolean hasTime = false ;
		Vector<String> weeks =null;
		int tokens =0;
		String token="";
		boolean timeOk=false;
		try{
			weeks= new Vector<String>();
			weeks.addElement("MON");
			weeks.addElement("TUE");
			weeks.addElement("WED");
			weeks.addElement("THU");
			weeks.addElement("FRI");
			weeks.addElement("SAT");
			weeks.addElement("SUN");

			StringTokenizer st = new StringTokenizer(s," ");

			while(st.hasMoreTokens()){
				tokens ++;
				if (tokens > 2) {
					hasTime = false ;
					return hasTime; //No need to continue!
				}
				token = st.nextToken().toUpperCase();
				if(tokens == 1)
				{
					if(!weeks.contains(token))
					{
						hasTime = false ;
						return hasTime; //No need to continue!
					}
				}
				else if(tokens == 2)
				{
					// the time token decides the result
					timeOk=isTime(token);
					// Returns on the second token, so the tokens > 2 check above never fires and
					// extra words after the time are ignored.
					return timeOk;
				}
			}
		}
		catch (NumberFormatException e){
			hasTime = false ;
			return hasTime; //No need to continue!
		}

		// Only a lone valid day with no time reaches here, and it yields false.
		hasTime = (tokens == 2);
		return hasTime;
	}

	/**
	 * returns true if date and time both are ok.This is the check with seconds also
	 * @param String s  date and time,time should have seconds
	 *
	 */
	public boolean isDateTime (String s) {
		boolean hasTime = false ;

		int tokens =0;
		String token="";
		boolean timeOk=false;
		try{

			StringTokenizer st = new StringTokenizer(s," ");

			while(st.hasMoreTokens()){
				tokens ++;

				if (tokens > 2) {
					hasTime = false ;
					return hasTime; //No need to continue!
				}
				token = st.nextToken();
				if(tokens == 1)
				{
					hasTime=isDate(token);

					if(!hasTime)
					{
						return hasTime; //No need to continue!
					}
				}
				else if(tokens == 2)
				{
					// the time token decides the result
					timeOk=isTime(token);
					return timeOk;
				}
			}
		}
		catch (NumberFormatException e){
			hasTime = false ;
			return hasTime; //No need to continue!
		}

		hasTime = (tokens == 2);
		return hasTime;
	}


	/**
	 * Only checks ranges: the year needs four characters, the month 0..12 and the day 0..31, so
	 * "2021-00-31" and "2021-02-31" both pass.
	 */
	public boolean isDate (String s) {
		boolean hasDate = false ;
		int tokens =0;
		try{

			StringTokenizer st = new StringTokenizer(s,"-");


			while(st.hasMoreTokens()){
				tokens ++;
				if (tokens > 3) {
					hasDate = false ;
					return hasDate; //No need to continue!
				}
				String token = st.nextToken();
				int i = Integer.parseInt(token);
				if(tokens==1) // year
				{
					// Length is taken from the raw token, so "0999" passes and the parsed year
					// itself is never range-checked.
					if(token.length()!=4)
					{
						hasDate = false ;
						return hasDate; //No need to continue!
					}
				}
				else if(tokens==2) // month
				{
					if ((i < 0) || (i > 12)) {
						hasDate = false ;
						return hasDate; //No need to continue!
					}
				}
				else if(tokens==3) // date
				{
					if ((i < 0) || (i > 31)) {
						hasDate = false ;
						return hasDate; //No need to continue!
					}
				}
			}
		}
		catch (NumberFormatException e){
			hasDate = false ;
			return hasDate; //No need to continue!
		}
		hasDate = (tokens == 3);
		return hasDate;
	}

}
