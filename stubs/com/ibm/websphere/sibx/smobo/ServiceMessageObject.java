// Stand-in for the runtime's service message object: a data object whose body holds a message.
package com.ibm.websphere.sibx.smobo;

import commonj.sdo.DataObject;

public interface ServiceMessageObject extends DataObject {
	Object getBody();
}
