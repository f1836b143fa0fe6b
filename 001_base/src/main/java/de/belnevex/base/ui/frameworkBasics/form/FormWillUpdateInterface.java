package de.belnevex.base.ui.frameworkBasics.form;

/**
 * Mittels Interface kann in Fromularen bestimmt werden,
 * ob das Formular bei der Veränderung eines Elements des Formulars
 * neu initialiesiert werden will oder nicht.
 *
 */
public interface FormWillUpdateInterface {
	
	/**
	 * Mittels Interface kann in Fromularen bestimmt werden,
	 * ob das Formular bei der Veränderung eines Elements des Formulars
	 * neu initialiesiert werden will oder nicht.
	 */
	boolean isFormChangeAllowed(Object object);
}
