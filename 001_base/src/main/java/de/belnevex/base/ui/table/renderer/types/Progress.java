/*
 * A progress in percent for ProgressRenderer, with an optional text shown instead of the
 * percentage (or alone, when there is no number).
 */
package de.belnevex.base.ui.table.renderer.types;

import java.io.Serializable;
import java.util.Objects;

public class Progress implements Comparable<Progress>, Serializable {
	private static final long serialVersionUID = 1L;
	private final Double progress;
	private final String info;

	public Progress(Double progress, String info) {
		this.progress = progress;
		this.info = info;
	}

	public Double getProgress() {
		return progress;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * Ohne Zahl zuerst.
	 */
	@Override
	public int compareTo(Progress o) {
		if (progress == null || o.progress == null) {
			return Boolean.compare(progress != null, o.progress != null);
		}
		return progress.compareTo(o.progress);
	}

	@Override
	public int hashCode() {
		return Objects.hash(progress, info);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Progress && Objects.equals(progress, ((Progress) obj).progress) && Objects.equals(info, ((Progress) obj).info);
	}

	@Override
	public String toString() {
		return info != null ? info : String.valueOf(progress);
	}
}
