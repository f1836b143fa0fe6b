/*
 * Marker interface with no methods, implemented by the text field wrappers.
 */
package de.belnevex.base.formel.ui.beanWrapper;

public interface BeanWrapper {

}
