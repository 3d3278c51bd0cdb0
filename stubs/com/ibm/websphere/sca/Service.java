// Stand-in for the SCA runtime's service reference: invoke calls one operation with its input.
package com.ibm.websphere.sca;

public interface Service {
	Object invoke(String operationName, Object input);
}
