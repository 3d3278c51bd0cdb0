// Stand-in for the mediation runtime's exception of a primitive that is wrongly set up.
package com.ibm.wsspi.sibx.mediation;

public class MediationConfigurationException extends Exception {
	public MediationConfigurationException(String message) {
		super(message);
	}
}
