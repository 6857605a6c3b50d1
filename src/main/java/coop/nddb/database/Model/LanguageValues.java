/*
 * Maps the LanguageValues table through ActiveAndroid: each row is one UI text, with a column for
 * each of nine languages plus ControlName, lId, TextForm and TextTag. The two static lookups take
 * an English string and a target column name, fetch the first matching row in Id order, and return
 * that column's text. If that column is empty they return the row's English text, and if no row
 * matches they return the input itself. getLanguageStirng needs the static alphabeticPattern to be
 * assigned first; getLanguageStirng_NewLanguage does not use it. Both splice toLanguage into the
 * SQL as a column name, so it must name an existing column such as one of the KEY_ constants.
 */
package coop.nddb.database.Model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import coop.nddb.utils.StringUtility;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * The persistent class for the LanguageValues database table.
 */
@Table(name = "LanguageValues")
public class LanguageValues extends Model implements Serializable {
	private static final long serialVersionUID = 565449810171520175L;
	
	/**
	 * Each key equals its column name, so it can be passed straight in as toLanguage and used
	 * inside the query.
	 */
	public static final String KEY_ENGLISH = "English";
	public static final String KEY_HINDI = "Hindi";
	public static final String KEY_GUJARATI = "Gujarati";
	public static final String KEY_TELUGU = "Telugu";
	public static final String KEY_ODIA = "Odia";
	public static final String KEY_BENGALI = "Bengali";
	public static final String KEY_MARATHI = "Marathi";
	public static final String KEY_TAMIL = "Tamil";
	public static final String KEY_PUNJABI = "Punjabi";
	
	@Column(name="Bengali")
	private String Bengali;
	
	@Column(name="ControlName")
	private String ControlName;

	@Column(name="English")
	private String English;
	
	@Column(name="Gujarati")
	private String Gujarati;

	@Column(name="Hindi")
	private String Hindi;

	@Column(name="lId")
	private String lId;

	@Column(name="Marathi")
	private String Marathi;

	@Column(name="Odia")
	private String Odia;

	@Column(name="Punjabi")
	private String Punjabi;

	@Column(name="Tamil")
	private String Tamil;

	@Column(name="Telugu")
	private String Telugu;
	
	@Column(name="TextForm")
	private String TextForm;
	
	@Column(name="TextTag")
	private String TextTag;
	
	/**
	 * Must be assigned before the first getLanguageStirng call, which throws NullPointerException
	 * while it is null. Because it is used with find(), input is looked up if any part of it
	 * matches, and otherwise returned as is.
	 */
	public static Pattern alphabeticPattern;
	
	public static final int getNoOfRows()
	{
		return new Select().from(LanguageValues.class).count();
	}
	
	/**
	 * toLanguage must be non-null because it is dereferenced first. The input comes back unchanged
	 * when the target is English in any case, when StringUtility.isNullString reports it, when it
	 * is "*", or when alphabeticPattern finds nothing in it.
	 */
	public static final  String getLanguageStirng(String englishString,String toLanguage)
	{
		if(toLanguage.equalsIgnoreCase(KEY_ENGLISH))
			return englishString;
		if(StringUtility.isNullString(englishString))
			return englishString;
		if(englishString.equalsIgnoreCase("*"))
			return englishString;
		if(!alphabeticPattern.matcher(englishString).find())
			return englishString;
		
		// The text is bound as a parameter, its LIKE wildcards escaped. SQLite LIKE
		// ignores ASCII case, so the matched row's English text may differ in case from the input.
		// Rows with a null or blank target column are excluded.
		String queryStr = "English like ? escape '\\' and "+toLanguage+" is not null and trim("+toLanguage+") <> ''";
		
		// Backslash is doubled first so the escapes added for % and _ are not doubled again. For
		// example, 50%_off becomes 50\%\_off and matches only that literal text; with the order
		// reversed it would become 50\\%\\_off. Of several matching rows, the one first in Id
		// order is taken.
		LanguageValues languageValues = new Select().from(LanguageValues.class)
				.where(queryStr, englishString.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")).orderBy("Id").executeSingle();
		
		// Also taken when the only matching rows have a blank target column; the input is then
		// returned in its original case.
		if(languageValues == null)
			return englishString;
		// toLanguage is compared ignoring case, as SQLite treats the column name in the query, so
		// "hindi" both queries the Hindi column and enters this branch. Each branch falls back to
		// the row's English text when isNullString reports the target empty.
		if(toLanguage.equalsIgnoreCase(KEY_HINDI))
		{
			if(StringUtility.isNullString(languageValues.Hindi))
				return languageValues.English;
			else
				return languageValues.Hindi;
		}
		if(toLanguage.equalsIgnoreCase(KEY_GUJARATI))
		{
			if(StringUtility.isNullString(languageValues.Gujarati))
				return languageValues.English;
			else
				return languageValues.Gujarati;
		}
		if(toLanguage.equalsIgnoreCase(KEY_TELUGU))
		{
			if(StringUtility.isNullString(languageValues.Telugu))
				return languageValues.English;
			else
				return languageValues.Telugu;
		}
		if(toLanguage.equalsIgnoreCase(KEY_ODIA))
		{
			if(StringUtility.isNullString(languageValues.Odia))
				return languageValues.English;
			else
				return languageValues.Odia;
		}
		if(toLanguage.equalsIgnoreCase(KEY_BENGALI))
		{
			if(StringUtility.isNullString(languageValues.Bengali))
				return languageValues.English;
			else
				return languageValues.Bengali;
		}
		if(toLanguage.equalsIgnoreCase(KEY_MARATHI))
		{
			if(StringUtility.isNullString(languageValues.Marathi))
				return languageValues.English;
			else
				return languageValues.Marathi;
		}
		if(toLanguage.equalsIgnoreCase(KEY_TAMIL))
		{
			if(StringUtility.isNullString(languageValues.Tamil))
				return languageValues.English;
			else
				return languageValues.Tamil;
		}
		if(toLanguage.equalsIgnoreCase(KEY_PUNJABI))
		{
			if(StringUtility.isNullString(languageValues.Punjabi))
				return languageValues.English;
			else
				return languageValues.Punjabi;
		}
		// Reached when toLanguage names a column other than the eight checked above; the row's
		// English text is returned.
		return languageValues.English;	
	}
	
	/**
	 * Has no English shortcut and no alphabeticPattern check, so it works before that pattern is
	 * set. Inputs that isNullString reports, and "*", are still returned unchanged.
	 */
	public static final  String getLanguageStirng_NewLanguage(String englishString,String toLanguage)
	{
		if(StringUtility.isNullString(englishString))
			return englishString;
		if(englishString.equalsIgnoreCase("*"))
			return englishString;		
		
		// Compares with =, so unlike getLanguageStirng the match is case-sensitive and % or _ in
		// the text are ordinary characters; the first row in Id order is taken.
		LanguageValues languageValues = new Select().from(LanguageValues.class)
				.where("English = ?", englishString)
				.where(toLanguage+" is not null ")
				.where("trim("+toLanguage+ ") <> ''")
				.orderBy("Id").executeSingle();
		// With no row, the input is returned exactly as given.
		if(languageValues == null)
			return englishString;
		
		if(toLanguage.equalsIgnoreCase(KEY_HINDI))
		{
			if(StringUtility.isNullString(languageValues.Hindi))
				return languageValues.English;
			else
				return languageValues.Hindi;
		}
		if(toLanguage.equalsIgnoreCase(KEY_GUJARATI))
		{
			if(StringUtility.isNullString(languageValues.Gujarati))
				return languageValues.English;
			else
				return languageValues.Gujarati;
		}
		if(toLanguage.equalsIgnoreCase(KEY_TELUGU))
		{
			if(StringUtility.isNullString(languageValues.Telugu))
				return languageValues.English;
			else
				return languageValues.Telugu;
		}
		if(toLanguage.equalsIgnoreCase(KEY_ODIA))
		{
			if(StringUtility.isNullString(languageValues.Odia))
				return languageValues.English;
			else
				return languageValues.Odia;
		}
		if(toLanguage.equalsIgnoreCase(KEY_BENGALI))
		{
			if(StringUtility.isNullString(languageValues.Bengali))
				return languageValues.English;
			else
				return languageValues.Bengali;
		}
		if(toLanguage.equalsIgnoreCase(KEY_MARATHI))
		{
			if(StringUtility.isNullString(languageValues.Marathi))
				return languageValues.English;
			else
				return languageValues.Marathi;
		}
		if(toLanguage.equalsIgnoreCase(KEY_TAMIL))
		{
			if(StringUtility.isNullString(languageValues.Tamil))
				return languageValues.English;
			else
				return languageValues.Tamil;
		}
		if(toLanguage.equalsIgnoreCase(KEY_PUNJABI))
		{
			if(StringUtility.isNullString(languageValues.Punjabi))
				return languageValues.English;
			else
				return languageValues.Punjabi;
		}
		return languageValues.Hindi;	
	}

}
