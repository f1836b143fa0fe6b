/*
 * Immutable, serializable value object holding the first and last booking day, the date
 * standGeleistet and the worked Duration. equals and hashCode both cover all four fields and treat
 * null as a legitimate value. Two instances with equal dates and duration are therefore
 * interchangeable as map keys or set members.
 */
package de.belnevex.base.util;

import java.io.Serializable;
import java.util.Date;

public class BuchungsDaten implements Serializable {
	private static final long serialVersionUID = 4991233881953201368L;

	private final Date firstBuchungstag;
	private final Date lastBuchungstag;
	private final Date standGeleistet;
	private final Duration geleistet;

	public BuchungsDaten(Date firstBuchungstag, Date lastBuchungstag, Date standGeleistet, Duration geleistet) {
		this.firstBuchungstag = firstBuchungstag;
		this.lastBuchungstag = lastBuchungstag;
		this.standGeleistet = standGeleistet;
		this.geleistet = geleistet;
	}

	/**
	 * @return the firstBuchungstag
	 */
	public Date getFirstBuchungstag() {
		return firstBuchungstag;
	}

	/**
	 * @return the geleistet
	 */
	public Duration getGeleistet() {
		return geleistet;
	}

	/**
	 * @return the lastBuchungstag
	 */
	public Date getLastBuchungstag() {
		return lastBuchungstag;
	}

	/**
	 * @return the standGeleistet
	 */
	public Date getStandGeleistet() {
		return standGeleistet;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field adds 0, and each step multiplies the running result by 31 before adding, so
		// field order matters. Any field added to equals must also be added here, or equal objects
		// could hash differently.
		result = prime * result + ((firstBuchungstag == null) ? 0 : firstBuchungstag.hashCode());
		result = prime * result + ((geleistet == null) ? 0 : geleistet.hashCode());
		result = prime * result + ((lastBuchungstag == null) ? 0 : lastBuchungstag.hashCode());
		result = prime * result + ((standGeleistet == null) ? 0 : standGeleistet.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass instead of using instanceof means a subclass instance never equals a
		// plain BuchungsDaten, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		BuchungsDaten other = (BuchungsDaten) obj;
		// For each field, two nulls count as equal and one null as unequal; otherwise the field's
		// own equals decides, and the first mismatch returns false.
		if (firstBuchungstag == null) {
			if (other.firstBuchungstag != null)
				return false;
		} else if (!firstBuchungstag.equals(other.firstBuchungstag))
			return false;
		if (geleistet == null) {
			if (other.geleistet != null)
				return false;
		} else if (!geleistet.equals(other.geleistet))
			return false;
		if (lastBuchungstag == null) {
			if (other.lastBuchungstag != null)
				return false;
		} else if (!lastBuchungstag.equals(other.lastBuchungstag))
			return false;
		if (standGeleistet == null) {
			if (other.standGeleistet != null)
				return false;
		} else if (!standGeleistet.equals(other.standGeleistet))
			return false;
		return true;
	}
}
