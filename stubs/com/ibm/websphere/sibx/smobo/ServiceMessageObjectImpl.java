// Stand-in: the class that the SDO implementation instantiates for the ServiceMessageObject type
// of stubs/smo.xsd, so that each message object is also a ServiceMessageObject.
package com.ibm.websphere.sibx.smobo;

import org.eclipse.persistence.sdo.SDODataObject;

public class ServiceMessageObjectImpl extends SDODataObject implements ServiceMessageObject {
	public Object getBody() {
		return get("body");
	}
}
