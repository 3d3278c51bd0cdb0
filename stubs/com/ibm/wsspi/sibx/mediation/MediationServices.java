// Stand-in for the mediation runtime's services of one primitive: its display name and its
// "in" and "out" terminals.
package com.ibm.wsspi.sibx.mediation;

public class MediationServices {
	private final String displayName;
	private final InputTerminal in;
	private final OutputTerminal out;

	public MediationServices(String displayName, InputTerminal in, OutputTerminal out) {
		this.displayName = displayName;
		this.in = in;
		this.out = out;
	}

	public String getMediationDisplayName() {
		return displayName;
	}

	public InputTerminal getInputTerminal(String name) {
		return "in".equals(name) ? in : null;
	}

	public OutputTerminal getOutputTerminal(String name) {
		return "out".equals(name) ? out : null;
	}
}
