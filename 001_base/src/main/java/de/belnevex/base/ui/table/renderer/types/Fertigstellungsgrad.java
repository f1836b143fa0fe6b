/*
 * A degree of completion in percent for FertigstellungsgradRenderer; without a value there is no
 * plan ("kein Plan"), which sorts first.
 */
package de.belnevex.base.ui.table.renderer.types;

import java.io.Serializable;
import java.util.Objects;

public class Fertigstellungsgrad implements Comparable<Fertigstellungsgrad>, Serializable {
	private static final long serialVersionUID = 1L;
	private final Double value;

	/**
	 * @param value
	 *            Prozent (45 = 45 %), null fuer "kein Plan"
	 */
	public Fertigstellungsgrad(Double value) {
		this.value = value;
	}

	public boolean isKeinPlan() {
		return value == null;
	}

	public double getValue() {
		return value == null ? 0 : value;
	}

	@Override
	public int compareTo(Fertigstellungsgrad o) {
		if (isKeinPlan() || o.isKeinPlan()) {
			return Boolean.compare(!isKeinPlan(), !o.isKeinPlan());
		}
		return Double.compare(getValue(), o.getValue());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Fertigstellungsgrad && Objects.equals(value, ((Fertigstellungsgrad) obj).value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
