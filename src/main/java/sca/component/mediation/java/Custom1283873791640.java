/*
 * Handles a write request for one item. The tag, table and column in the item id select a
 * generated JDBC execute operation. That operation receives the tag, the new value, the current
 * time, the quality and configured default values as statement parameters. The outcome is reported
 * as the success flag of a new writeResponseMsg fired on out. mediate binds the terminals through
 * init on first use and wraps failures other than the two mediation exception types, so a database
 * call that throws yields no response message.
 */
package sca.component.mediation.java;

import com.ibm.iif.mediation.PropertyLoader;
import com.ibm.websphere.bo.BOFactory;
import com.ibm.websphere.sca.Service;
import com.ibm.websphere.sca.ServiceManager;
import com.ibm.websphere.sibx.smobo.ServiceMessageObject;
import com.ibm.websphere.sibx.smobo.ServiceMessageObjectFactory;
import com.ibm.wsspi.sibx.mediation.InputTerminal;
import com.ibm.wsspi.sibx.mediation.MediationBusinessException;
import com.ibm.wsspi.sibx.mediation.MediationConfigurationException;
import com.ibm.wsspi.sibx.mediation.MediationServices;
import com.ibm.wsspi.sibx.mediation.OutputTerminal;
import com.ibm.wsspi.sibx.mediation.esb.ESBMediationPrimitive;

import commonj.sdo.DataObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.namespace.QName;

public class Custom1283873791640 extends ESBMediationPrimitive {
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
			// Declared exceptions pass through; anything else is wrapped.
			if (e instanceof MediationBusinessException) throw (MediationBusinessException)e; 
			if (e instanceof MediationConfigurationException) throw (MediationConfigurationException)e; 
			throw new MediationBusinessException (e);
		}
	}      
	 
	public void doMediate(InputTerminal inputTerminal, ServiceMessageObject smo) throws MediationConfigurationException, MediationBusinessException {
                                    
		// Reads itemId, quality and the nested value/value string from the write/writeIn request.
		DataObject writeHSDAIn = smo.getDataObject("body").getDataObject("write").getDataObject("writeIn");
		String itemId = writeHSDAIn.getString("itemId");
		String quality = writeHSDAIn.getString("quality");
		String value = writeHSDAIn.getDataObject("value").getString("value");
		
		System.out.println("Updating "+itemId+" with value: "+value);
		
		ServiceManager serviceManager = new ServiceManager();
		BOFactory boFactory = (BOFactory) serviceManager.locateService("com/ibm/websphere/bo/BOFactory");
		QName qName = new QName("http://MAAdapterLib/IIFMAHSDAAdapter","writeResponseMsg");
		ServiceMessageObjectFactory smoFactory = ServiceMessageObjectFactory.eINSTANCE;
		ServiceMessageObject responseSMO = smoFactory.createServiceMessageObject(qName);
		
		DataObject writeResponse = boFactory.createByElement("http://MAAdapterLib/IIFMAHSDAAdapter", "writeResponse");
		
		String tagId = null;
		String tableName = null;
		String colmnName = null;
		
		// item ids have the form tagId##TABLE##COLUMN
		String[] values = itemId.split("##");
		// Parts beyond the third are ignored. Fewer than three parts leave the table and column
		// null, which the next check turns into an unsuccessful response.
		if (values.length >= 3){
			 tagId = values[0];
			 tableName = values[1];
			 colmnName = values[2];
		}
		
		// An id without three parts, such as W1##WELLS, skips the database entirely and answers
		// with success false.
		if(tableName == null || colmnName==null){
			System.out.println("Invalid tableName or columnName in tag");
			writeResponse.setBoolean("success", false);
		}else{
			// For W1##wells##cut the operation is executesetRealValueForWELLS_CUTBG, and the input
			// type is setRealValueForWELLS_CUT in the namespace ending setrealvalueforwells_cut.
			String operationName ="execute"+"set"+"RealValueFor"+tableName.toUpperCase()+"_"+colmnName.toUpperCase()+"BG";
			String listVal = "set"+"RealValueFor"+tableName.toUpperCase()+"_"+colmnName.toUpperCase();
			
			PropertyLoader propertyLoader  = new PropertyLoader();
			
			// The timestamp is the time of the write, formatted with the configured pattern in the
			// configured time zone, not a time taken from the request.
			SimpleDateFormat currentdateFormat = new SimpleDateFormat(propertyLoader.getTimeFormat());
			currentdateFormat.setTimeZone(TimeZone.getTimeZone(propertyLoader.getTimeZone()));
			
			String timestamp =  currentdateFormat.format(new Date());


			DataObject csInputObj = boFactory.create("http://www.ibm.com/xmlns/prod/websphere/j2ca/jdbc/" +listVal.toLowerCase(), listVal);
			// Parameters 1 to 4 are fixed by position: tag, value, timestamp and quality.
			csInputObj.setString("statement1parameter1", tagId);
			csInputObj.setString("statement1parameter2", value);
			csInputObj.setString("statement1parameter3", timestamp);
			csInputObj.setString("statement1parameter4", quality);

			// remaining statement parameters start at 5 and take the configured default values
			int dvcount;
			// The defaults are fetched for the given column; three returned values fill
			// statement1parameter5 through statement1parameter7.
			String[] defaultValues = propertyLoader.getDefaultValuesWithoutMeasurementColumn(colmnName);
			for(dvcount = 0;dvcount < defaultValues.length; dvcount++){
				csInputObj.setString("statement1parameter"+(dvcount+5), defaultValues[dvcount]);
			}

			Service csService = (Service) ServiceManager.INSTANCE.locateService("HSDAJDBCOutboundInterfacePartner");
			// The reply is not inspected; success is set only because invoke returned without
			// throwing.
			csService.invoke(operationName,csInputObj);

			writeResponse.setBoolean("success", true);
		}


		
		((DataObject)responseSMO.getBody()).set(0, writeResponse);
		// Reads the flag back from the response body for the log.
		System.out.println("WriteResponse" + responseSMO.getDataObject("body").getDataObject("writeResponse").getBoolean("success"));
		// The response is fired in both branches, whether or not the database was called.
		out.fire(responseSMO);
	}        
	               
}
