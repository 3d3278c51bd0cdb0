/*
 * Answers a read request for one item. The item id carries a tag, a table and a column: the table
 * and column pick a generated JDBC retrieve operation, and the tag fills a configured where
 * clause. The first returned row's water_cut, timestamp and quality go into a new readResponseMsg,
 * which is fired on the out terminal. mediate runs init once to bind the terminals, then hands the
 * message to doMediate and wraps any other failure in a MediationBusinessException.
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

import java.util.List;

import javax.xml.namespace.QName;

public class Custom1280081671421 extends ESBMediationPrimitive {
	/**
	 * Bound in init to the terminal named in; init fails if the primitive defines none.
	 */
	private InputTerminal in;    
	/**
	 * Terminal that every result is fired on; it is set by init, so doMediate needs init to have
	 * run first.
	 */
	private OutputTerminal out;    
	/**
	 * Set only at the end of a successful init, so a failed init is tried again on the next
	 * mediate call.
	 */
	private boolean __initPassed  = false;
	private String  __primitiveDisplayName = null;
	             
	/**
	 * Looks up both terminals by name and throws MediationConfigurationException when the services
	 * or either terminal is missing. The display name is read first so that it can appear in those
	 * messages.
	 */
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
		// Lazy setup: the first message, or any message after a failed init, runs init before
		// doMediate uses out.
		if (!__initPassed) init();
		try {
			doMediate(inputTerminal, (ServiceMessageObject)message);
			return;
		} catch (Exception e) {
			// The two declared exception types pass through unchanged. Anything else, such as a
			// ClassCastException when the message is not a ServiceMessageObject, is wrapped, so
			// callers only see the declared types.
			if (e instanceof MediationBusinessException) throw (MediationBusinessException)e; 
			if (e instanceof MediationConfigurationException) throw (MediationConfigurationException)e; 
			throw new MediationBusinessException (e);
		}
	}      
	 
	public void doMediate(InputTerminal inputTerminal, ServiceMessageObject smo) throws MediationConfigurationException, MediationBusinessException {
            
		// Expects the request at body/read/readIn; a missing level fails and reaches the caller
		// through mediate as a MediationBusinessException.
		DataObject readHSDAIn = smo.getDataObject("body").getDataObject("read").getDataObject("readIn");
		String itemId = readHSDAIn.getString("ItemId");
		
		System.out.println(itemId);
		
		ServiceManager serviceManager = new ServiceManager();
		
		BOFactory boFactory = (BOFactory) serviceManager.locateService("com/ibm/websphere/bo/BOFactory");
		QName qName = new QName("http://MAAdapterLib/IIFMAHSDAAdapter","readResponseMsg");
		ServiceMessageObjectFactory smoFactory = ServiceMessageObjectFactory.eINSTANCE;
		// The response is a new message of type readResponseMsg rather than the incoming one; its
		// body is filled at the end.
		ServiceMessageObject responseSMO = smoFactory.createServiceMessageObject(qName);
		
		DataObject readResponse = boFactory.createByElement("http://MAAdapterLib/IIFMAHSDAAdapter", "readResponse");
		DataObject readOutObj = readResponse.createDataObject("readOut");
		
		String tagId = null;
		String tableName = null;
		String colmnName = null;
		
		// item ids have the form tagId##TABLE##COLUMN
		String[] values = itemId.split("##");
		// Parts after the third are ignored, so A##B##C##D reads as tag A, table B and column C.
		if (values.length >= 3){
			 tagId = values[0];
			 tableName = values[1];
			 colmnName = values[2];
		}
		
		PropertyLoader propertyLoader  = new PropertyLoader();
		
		// The configured clause holds the placeholder $$ITEMID$$; for the clause TAG='$$ITEMID$$'
		// and tag O'Neil the result is where TAG='O''Neil'.
		String whereCls=propertyLoader.getWhereClause();
		whereCls="where "+whereCls;
		// escape quotes so the tag id cannot alter the SQL where clause
		whereCls=whereCls.replace("$$ITEMID$$",tagId.replace("'", "''"));
		System.out.println("Wherecls "+whereCls);
		
		// Names are built from the upper-cased table and column. W1##wells##cut gives the
		// operation retrieveallgetRealValueForWELLS_CUTBG, the output property
		// retrieveallgetRealValueForWELLS_CUTBGOutput and the list property
		// getRealValueForWELLS_CUT, so the call only succeeds when the partner offers exactly
		// these names.
		String operationName ="retrieveall"+"get"+"RealValueFor"+tableName.toUpperCase()+"_"+colmnName.toUpperCase()+"BG";
		String dataObj ="retrieveall"+"get"+"RealValueFor"+tableName.toUpperCase()+"_"+colmnName.toUpperCase()+"BG"+"Output";
		String listVal = "get"+"RealValueFor"+tableName.toUpperCase()+"_"+colmnName.toUpperCase();
	
		// The input type lives in a namespace ending in the lower-cased list name, here
		// getrealvalueforwells_cut; only its jdbcwhereclause is set.
		DataObject csInputObj = boFactory.create("http://www.ibm.com/xmlns/prod/websphere/j2ca/jdbc/" +listVal.toLowerCase(), listVal);
		csInputObj.setString("jdbcwhereclause", whereCls);

		
		// Calls the JDBC partner reference synchronously and casts the reply to a DataObject.
		Service csService = (Service) ServiceManager.INSTANCE.locateService("HSDAJDBCOutboundInterfacePartner");
		DataObject csResponse = (DataObject) csService.invoke(operationName,csInputObj);
		
		 List list = csResponse.getDataObject(dataObj).getList(listVal);
		 // Only the first returned row is used. Its water_cut, timestamp and quality fields fill
		 // the response. With no row, the query input, of the row's type, leaves them unset.
		 DataObject waterCutObj = list.isEmpty() ? csInputObj : (DataObject) list.get(0); 
		 
		 DataObject simpleTypeValueObj = boFactory.create("http://MAAdapterLib", "SimpleTypeValue");
		 // The value is wrapped in a SimpleTypeValue object before it goes into readOut.
		 simpleTypeValueObj.set("value", waterCutObj.getString("water_cut"));
		 
		 readOutObj.set("value", simpleTypeValueObj);
		 
		 String timestamp=waterCutObj.getString("timestamp");
		 String quality=waterCutObj.getString("quality");
	    
		 readOutObj.setString("timestamp", timestamp);
		 readOutObj.setString("quality", quality);
		 
		 // The original, unsplit item id is echoed back.
		 readOutObj.setString("itemId", itemId);
		 
		 // No type or unit is looked up; both fields always carry the literal undefined.
		 readOutObj.setString("datatype", "undefined");
		 readOutObj.setString("uom", "undefined");
 
		 ((DataObject)responseSMO.getBody()).set(0, readResponse);
		 
		// Only the new response message is fired; the incoming smo is not sent on.
		out.fire(responseSMO);
			               
	}        
	               
}
