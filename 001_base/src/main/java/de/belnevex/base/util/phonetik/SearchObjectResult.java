/*
 * Immutable, serializable holder for two integer distances, the Kölner-Phonetik distance and the
 * damerauLeven distance, both fixed at construction.
 */
package de.belnevex.base.util.phonetik;

import java.io.Serializable;

public class SearchObjectResult implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = -6461778892248394065L;

	private final int koellnerPhonetikDistance;
	private final int damerauLevenDistance;

	public SearchObjectResult(int koellnerPhonetikDistance, int damerauLevenDistance) {
		this.koellnerPhonetikDistance = koellnerPhonetikDistance;
		this.damerauLevenDistance = damerauLevenDistance;
	}

	public int getKoellnerPhonetikDistance() {
		return koellnerPhonetikDistance;
	}

	public int getDamerauLevenDistance() {
		return damerauLevenDistance;
	}
}
