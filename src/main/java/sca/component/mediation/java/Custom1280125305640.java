/*
 * Turns the POI rows returned by the JDBC retrieve into a flat list of item ids for a
 * getListOfItemIdsResponseMsg. Each row's well id is combined with the configured table and with
 * every configured column. This gives ids in the tagId##TABLE##COLUMN form that the read and write
 * primitives split apart. mediate binds the terminals through init on first use, then runs
 * doMediate; failures other than the two mediation exception types come back wrapped in
 * MediationBusinessException.
 */
package sca.component.mediation.java;

import com.ibm.iif.mediation.PropertyLoader;
import com.ibm.websphere.bo.BOFactory;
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
import java.util.Vector;

import javax.xml.namespace.QName;

public class Custom1280125305640 extends ESBMediationPrimitive {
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
		PropertyLoader propLoader      = new PropertyLoader();
		// The columns and the table come from configuration and apply alike to every well.
		String[] columnNames = propLoader.getColumnNames();
		String tableName = propLoader.getTableName();
		// Expects the body to hold the retrieveall response for getPOIListBG.
		DataObject POIListBGResult = smo.getDataObject("body").getDataObject("retrieveallgetPOIListBGResponse");
		DataObject  POIListBGOutput =POIListBGResult.getDataObject("retrieveallgetPOIListBGOutput");
		ServiceManager serviceManager = new ServiceManager();
				
		QName qName = new QName("http://MAAdapterLib/IIFMAHSDAAdapter","getListOfItemIdsResponseMsg");
		ServiceMessageObjectFactory smoFactory = ServiceMessageObjectFactory.eINSTANCE;
		ServiceMessageObject responseSMO = smoFactory.createServiceMessageObject(qName);
		BOFactory boFactory = (BOFactory) serviceManager.locateService("com/ibm/websphere/bo/BOFactory");
		DataObject getResponse = boFactory.createByElement("http://MAAdapterLib/IIFMAHSDAAdapter", "getListOfItemIdsResponse");
		
		// Collects the ids in row order, and in column order within each row.
		Vector list = new Vector();
		List poiList = POIListBGOutput.getList("getPOIList");
		String wellid=null;
		
		// A null list gives an empty ItemIds list rather than an error.
		if (poiList != null) {
			for (int i = 0; i < poiList.size(); i++) {
				DataObject poi = (DataObject) poiList.get(i);
				wellid = poi.getString("wellid");
				System.out.println("POI from Datasource *******" + wellid);
				if (columnNames != null) {
					// one item id per configured column: wellid##TABLE##COLUMN
					for (int j = 0; j < columnNames.length; j++) {
						// For wellid " W7 ", table wells and columns oil and water, this adds
						// W7##WELLS##OIL and W7##WELLS##WATER. So n rows with m columns give n
						// times m ids, and only the well id is trimmed.
						list.add(wellid.trim() + "##" + tableName.toUpperCase() + "##" +columnNames[j].toUpperCase());
					}
				}else{
					// Without columns a row contributes no ids, and this message repeats for every
					// row.
					System.out.println("There is no column Names in the Properties");
				}			
			}

		}
		// ItemIds receives the whole list, which is empty if nothing was added.
		DataObject simpleOut = boFactory.create("http://MAAdapterLib", "ItemIdList");
		simpleOut.setList("ItemIds", list);
		getResponse.setDataObject("itemIds", simpleOut);
		((DataObject)responseSMO.getBody()).set(0, getResponse);
		// The new response message, not the incoming one, is fired.
		out.fire(responseSMO);
	}        
	               
}
