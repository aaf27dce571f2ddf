package dorromex.speAttrPri.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints with chained setters, e.g. new GBC(0, 0).setWeight(0, 100).setInsets(...).
 */
public class GBC extends GridBagConstraints {

	public GBC(int gridx, int gridy) {
		this.gridx = gridx;
		this.gridy = gridy;
	}

	public GBC setWeight(double weightx, double weighty) {
		this.weightx = weightx;
		this.weighty = weighty;
		return this;
	}

	public GBC setInsets(int top, int left, int bottom, int right) {
		this.insets = new Insets(top, left, bottom, right);
		return this;
	}

	public GBC setIpad(int ipadx, int ipady) {
		this.ipadx = ipadx;
		this.ipady = ipady;
		return this;
	}
}
