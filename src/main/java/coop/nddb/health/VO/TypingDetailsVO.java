/*
 * Serializable holder for one typing record: an ID, a feature code and name, its score, a typing
 * date and a last-modified time, all as public Strings with matching accessors.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class TypingDetailsVO implements Serializable {
	public String DamID;
	public String FeatureCd;
	public String FeatureName;
	/**
	 * The score is text with no parsing or range check here, so callers convert it.
	 */
	public String FeatureScore;
	public String LastModifiedtime;
	public String TypingDate;

	public TypingDetailsVO() {
		super();
	}

	public String getDamID() {
		return DamID;
	}

	public void setDamID(String damID) {
		DamID = damID;
	}

	public String getFeatureCd() {
		return FeatureCd;
	}

	public void setFeatureCd(String featureCd) {
		FeatureCd = featureCd;
	}

	public String getFeatureScore() {
		return FeatureScore;
	}

	public void setFeatureScore(String featureScore) {
		FeatureScore = featureScore;
	}

	public String getLastModifiedtime() {
		return LastModifiedtime;
	}

	public void setLastModifiedtime(String lastModifiedtime) {
		LastModifiedtime = lastModifiedtime;
	}

	public String getTypingDate() {
		return TypingDate;
	}

	public void setTypingDate(String typingDate) {
		TypingDate = typingDate;
	}

	public String getFeatureName() {
		return FeatureName;
	}

	public void setFeatureName(String featureName) {
		FeatureName = featureName;
	}
}
