// Stand-in for the mediation runtime's base class of custom primitives: the runtime hands each
// primitive its MediationServices and then calls mediate with each message.
package com.ibm.wsspi.sibx.mediation.esb;

import com.ibm.wsspi.sibx.mediation.InputTerminal;
import com.ibm.wsspi.sibx.mediation.MediationBusinessException;
import com.ibm.wsspi.sibx.mediation.MediationConfigurationException;
import com.ibm.wsspi.sibx.mediation.MediationServices;

import commonj.sdo.DataObject;

public abstract class ESBMediationPrimitive {
	private MediationServices mediationServices;

	public MediationServices getMediationServices() {
		return mediationServices;
	}

	public void setMediationServices(MediationServices mediationServices) {
		this.mediationServices = mediationServices;
	}

	public abstract void mediate(InputTerminal inputTerminal, DataObject message) throws MediationConfigurationException, MediationBusinessException;
}
