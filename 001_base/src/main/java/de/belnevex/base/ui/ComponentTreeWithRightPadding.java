/*
 * A ComponentTree whose expanded content rows span only column 3, leaving column 4 empty as right
 * padding.
 */
package de.belnevex.base.ui;

import de.belnevex.base.util.rrm.RRMHandler;

import java.util.Properties;

public class ComponentTreeWithRightPadding extends ComponentTree {
	public ComponentTreeWithRightPadding(RRMHandler rrmHandler, String id, Properties props) {
		super(rrmHandler, id, props);
		rightPaddingInComponentTree = true;
	}
}
