/*
 * Holds either a Duration or a Double and renders it as text. Each constructor sets its own field,
 * replaces null with zero and leaves the other field null. toString, equals and hashCode all
 * branch on which field is set, so a Duration and a Double of the same size never compare equal.
 */
package de.belnevex.base.util;

import java.io.Serializable;
import java.text.NumberFormat;

public class DurationOrDouble implements Serializable {
	private static final long serialVersionUID = 2276080708985571026L;
	
	private final Duration duration;
	private final Double dbl;
	
	
	
	public DurationOrDouble(Double dbl) {
		super();
		
		this.duration = null;
		this.dbl = ObjectUtils.coalesce(dbl, 0.0);
	}
	public DurationOrDouble(Duration duration) {
		super();
		
		this.duration = ObjectUtils.coalesce(duration, Duration.ZERO_DURATION);
		this.dbl = null;
	}

	@Override
	public String toString() {
		if(duration != null) {
			// getInstance is DurationFormat's static factory, so this uses the whole-hours format:
			// 90 minutes gives "2 h".
			return DurationFormatGerundet.getInstance(DurationFormat.TYPE_HH).format(duration) + " h";
		}else{
			if(dbl != null) {
				// Default-locale format with no fraction digits, so 1234.6 becomes "1,235" in an
				// English locale.
				NumberFormat fmt = NumberFormat.getNumberInstance();
				fmt.setMinimumFractionDigits(0);
				fmt.setMaximumFractionDigits(0);
				return fmt.format(dbl);
			}else{
				return "";
			}
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dbl == null) ? 0 : dbl.hashCode());
		result = prime * result + ((duration == null) ? 0 : duration.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DurationOrDouble other = (DurationOrDouble) obj;
		if (dbl == null) {
			if (other.dbl != null)
				return false;
		} else if (!dbl.equals(other.dbl))
			return false;
		if (duration == null) {
			if (other.duration != null)
				return false;
		} else if (!duration.equals(other.duration))
			return false;
		return true;
	}


	
}
