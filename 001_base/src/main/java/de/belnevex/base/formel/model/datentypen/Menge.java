/*
 * Collection value holding other datatype objects in a list; addToMenge appends one element while
 * setValue replaces the whole list.
 */
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class Menge<R extends DatatypeObjectInterface> implements DatatypeObjectInterface {

	public static final String IDENTIFIER = "MENGE";
	private List<DatatypeObjectInterface> value = new LinkedList<DatatypeObjectInterface>();

	public Menge() {
		super();
	}

	@Override
	public String getName() {
		return StringUtils.translate("Menge");
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}

	@Override
	public List<DatatypeObjectInterface> getValue() {
		// Returns the internal list, so changes made by the caller alter this Menge.
		return value;
	}

	@Override
	public void setValue(final Object value) {
		// The list is stored by reference and its elements are not checked, so the type bound R is
		// enforced only by addToMenge; a non-List is ignored.
		if(value instanceof List){
			@SuppressWarnings("unchecked")
			List<DatatypeObjectInterface> objectList = (List<DatatypeObjectInterface>) value;
			this.value = objectList;
		}
	}

	public void addToMenge(R object){
		this.value.add(object);
	}

	@Override
	public String toString() {
		return this.getName();
	}
}
