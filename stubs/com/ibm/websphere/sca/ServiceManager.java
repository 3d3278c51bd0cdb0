// Stand-in for the SCA runtime's service locator. Its binding is the module's wiring: the
// business object factory, and the JDBC adapter stand-in behind the partner reference.
package com.ibm.websphere.sca;

import com.ibm.websphere.bo.BOFactory;

import java.util.Map;

import standin.JDBCAdapter;

public class ServiceManager {
	public static final ServiceManager INSTANCE = new ServiceManager();

	private static final Map<String, Object> SERVICES = Map.of(
		"com/ibm/websphere/bo/BOFactory", new BOFactory(),
		"HSDAJDBCOutboundInterfacePartner", new JDBCAdapter());

	public Object locateService(String name) {
		return SERVICES.get(name);
	}
}
