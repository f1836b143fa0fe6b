package de.belnevex.base.util;

import de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface;
import de.belnevex.base.util.rrm.components.MabInterface;

/**
 * Min Max Interface.
 */
public interface JEMPSMinMaxComponentInterface extends MabInterface,
		MinMaxComponentInterface {

}
