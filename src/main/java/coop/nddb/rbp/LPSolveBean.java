/*
 * Holds one linear constraint as plain data: a coefficient array, a Commons Math Relationship
 * (equal, less-or-equal or greater-or-equal) and a constant, the three parts a LinearConstraint
 * constructor accepts.
 */
package coop.nddb.rbp;

import org.apache.commons.math3.optim.linear.Relationship;

public class LPSolveBean {
	private double constraintContants;
	private Relationship mRelationShip;

	public Relationship getmRelationShip() {
		return mRelationShip;
	}

	public void setmRelationShip(Relationship mRelationShip) {
		this.mRelationShip = mRelationShip;
	}

	/**
	 * The setter stores the caller's array reference as it is, so later changes to that array show
	 * through the getter.
	 */
	private double[] constraintVariables;

	public double[] getConstraintVariables() {
		return constraintVariables;
	}

	public void setConstraintVariables(double[] constraintVariables) {
		this.constraintVariables = constraintVariables;
	}

	public double getConstraintContants() {
		return constraintContants;
	}

	public void setConstraintContants(double constraintContants) {
		this.constraintContants = constraintContants;
	}
}
