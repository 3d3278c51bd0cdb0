/*
 * Turns any incoming message into a request for the POI list: the body is replaced with an empty
 * getPOIListBG business object, and the same message is sent on through out. mediate runs init
 * once to bind the terminals, then delegates to doMediate and wraps unexpected exceptions in
 * MediationBusinessException.
 */
package sca.component.mediation.java;

import com.ibm.websphere.bo.BOFactory;
import com.ibm.websphere.sca.ServiceManager;
import com.ibm.websphere.sibx.smobo.ServiceMessageObject;
import com.ibm.wsspi.sibx.mediation.InputTerminal;
import com.ibm.wsspi.sibx.mediation.MediationBusinessException;
import com.ibm.wsspi.sibx.mediation.MediationConfigurationException;
import com.ibm.wsspi.sibx.mediation.MediationServices;
import com.ibm.wsspi.sibx.mediation.OutputTerminal;
import com.ibm.wsspi.sibx.mediation.esb.ESBMediationPrimitive;

import commonj.sdo.DataObject;

public class Custom1280125252468 extends ESBMediationPrimitive {
	private InputTerminal in;    
	private OutputTerminal out;    
	/**
	 * Set after init succeeds; until then each mediate call runs init again.
	 */
	private boolean __initPassed  = false;
	private String  __primitiveDisplayName = null;
	             
	public void init() throws MediationConfigurationException {
		MediationServices mediationServices  = getMediationServices();
		if (mediationServices==null) throw new MediationConfigurationException("MediationServices object not set.");
		__primitiveDisplayName = mediationServices.getMediationDisplayName();
		in = mediationServices.getInputTerminal("in");
		if (in==null) throw new MediationConfigurationException(
		   "No terminal named in defined for mediation primitive " 
		    + __primitiveDisplayName);
		out = mediationServices.getOutputTerminal("out");
		if (out==null) throw new MediationConfigurationException(
		   "No terminal named out defined for mediation primitive " 
		   + __primitiveDisplayName);
		__initPassed = true;
	}
	              
	public void mediate(InputTerminal inputTerminal, DataObject message) throws MediationConfigurationException, MediationBusinessException {
		if (!__initPassed) init();
		try {
			doMediate(inputTerminal, (ServiceMessageObject)message);
			return;
		} catch (Exception e) {
			// Declared mediation exceptions are rethrown as they are; any other exception is
			// wrapped.
			if (e instanceof MediationBusinessException) throw (MediationBusinessException)e; 
			if (e instanceof MediationConfigurationException) throw (MediationConfigurationException)e; 
			throw new MediationBusinessException (e);
		}
	}      
	 
//getPOIList    
	public void doMediate(InputTerminal inputTerminal, ServiceMessageObject smo) throws MediationConfigurationException, MediationBusinessException {
		ServiceManager serviceManager = new ServiceManager();
		BOFactory factory = (BOFactory) serviceManager.locateService("com/ibm/websphere/bo/BOFactory");
		// The created object is left empty, so nothing from the incoming body is carried into the
		// request.
		DataObject result = factory.create("http://www.ibm.com/xmlns/prod/websphere/j2ca/jdbc/getpoilistbg", "getPOIListBG");
		// Replacing body discards whatever request the message carried, while the rest of smo is
		// sent on as it arrived.
		smo.set("body", result);
		// The incoming message object itself is fired, not a copy.
		out.fire(smo);
	}        
	               
}
