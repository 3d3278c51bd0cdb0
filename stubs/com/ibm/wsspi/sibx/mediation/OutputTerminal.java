// Stand-in for the mediation runtime's output terminal: fire hands a message on.
package com.ibm.wsspi.sibx.mediation;

import commonj.sdo.DataObject;

public interface OutputTerminal {
	void fire(DataObject message);
}
