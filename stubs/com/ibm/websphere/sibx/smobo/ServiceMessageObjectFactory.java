// Stand-in for the runtime's factory of service message objects: the body of a new one holds a
// new instance of the named message, whose property 0 is the message's part.
package com.ibm.websphere.sibx.smobo;

import com.ibm.websphere.bo.BOFactory;

import commonj.sdo.helper.DataFactory;

import javax.xml.namespace.QName;

public class ServiceMessageObjectFactory {
	public static final ServiceMessageObjectFactory eINSTANCE = new ServiceMessageObjectFactory();

	public ServiceMessageObject createServiceMessageObject(QName message) {
		DataFactory dataFactory = BOFactory.CONTEXT.getDataFactory();
		ServiceMessageObject smo = (ServiceMessageObject) dataFactory.create("urn:smo", "ServiceMessageObject");
		smo.set("body", dataFactory.create(message.getNamespaceURI(), message.getLocalPart()));
		return smo;
	}
}
