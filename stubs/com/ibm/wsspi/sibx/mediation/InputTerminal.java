// Stand-in for the mediation runtime's input terminal of a primitive.
package com.ibm.wsspi.sibx.mediation;

public interface InputTerminal {
}
