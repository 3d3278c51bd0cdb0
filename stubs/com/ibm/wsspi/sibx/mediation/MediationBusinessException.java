// Stand-in for the mediation runtime's exception of a message that a primitive cannot handle.
package com.ibm.wsspi.sibx.mediation;

public class MediationBusinessException extends Exception {
	public MediationBusinessException(Throwable cause) {
		super(cause);
	}
}
