/*
 * Wraps a Duration so that every negative duration counts as one and the same value. equals and
 * hashCode treat any two negative durations as equal. compareTo returns 0 for them through equals,
 * and otherwise falls back to Duration.compareTo, with a null duration sorting first. The duration
 * is fixed at construction.
 */
package de.belnevex.base.ui.table.renderer.types;

import de.belnevex.base.util.Duration;

import java.io.Serializable;

public class PositiveDuration implements Comparable<PositiveDuration>, Serializable {
	private static final long serialVersionUID = -6629294712474430098L;
	private final Duration duration;

	public PositiveDuration(Duration duration) {
		this.duration = duration;
	}

	public Duration getDuration() {
		return duration;
	}

	@Override
	public String toString() {
		return String.valueOf(duration);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		if(duration!=null && duration.lessThan(Duration.ZERO_DURATION)) {
			// Alle negativen Werte gelten als gleich und erhalten denselben Hashwert.
			result = -prime;
		} else {
			result = prime * result + ((duration == null) ? 0 : duration.hashCode());
		}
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
		PositiveDuration other = (PositiveDuration) obj;
		// Two null durations are equal; a null duration and a non-null one are not.
		if (duration == null) {
			return other.duration == null; // TRUE, wenn andere auch null
		} else if (other.duration == null){ // hier "duration" nicht null, "other" schon
			return false;
		} else {
			// For example, -5 and -120 minutes are equal here, while -5 and 10 minutes are left to
			// Duration.equals.
			if(duration.lessThan(Duration.ZERO_DURATION) && other.duration.lessThan(Duration.ZERO_DURATION)) {
				return true;
			}
			return duration.equals(other.duration);
		}

	}

	@Override
	public int compareTo(PositiveDuration o) {
		// This runs first, so two negative durations compare as 0 even though Duration.compareTo
		// would order them.
		if(equals(o)) {
			return 0;
		}

		if(duration==null) {
			return -1; // dann nicht gleich
		}

		if(o.duration == null) {
			return 1;
		}
		// Pairs that are not both negative are ordered by Duration.compareTo.
		return duration.compareTo(o.duration);
	}
}
