package de.belnevex.base.util;

/**
 * <p>
 * Interface fuer Wrapperobjekte, für Referenzen
 */
public interface Holder<T> {
	/**
	 * get
	 * 
	 * @return t
	 */
	T get();

}
