package de.belnevex.base.util;

import java.util.Collection;
import java.util.Random;

public class IntUtils {
	public static boolean equals(Integer a, Integer b) {
		if (a == null) {
			if (b == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (b == null) {
				return false;
			} else {
				return a.equals(b);
			}
		}
	}
	
	/**
	 * prüft einen int, ob er im Bereich zwischen a und b liegt
	 * Achtung: a und b sind nicht enthalten
	 * @param a int
	 * @param b int
	 * @param c int
	 * @return true, wenn c im Bereich liegt, sonst false
	 */
	public static boolean between(int a, int b, int c) {
		if (c > a && c < b) {
			return true;
		} else if (c < a && c > b) {
			return true;
		} else {
			return false;
		}
	}
	
	public static int[] toArray(Collection<Integer> collection) {
		int[] ret = new int[collection.size()]; 
		int i = 0;
		for (Integer integer : collection) {
			ret[i++] = integer;
		}
		return ret;
	}
	
	/**
	 * Generiert eine Zufallszahl innerhalb eines vorgegebenen Bereichs
	 */
	public static int random(int min, int max) {
		if (min > max) {
			throw new IllegalArgumentException("Minium gr\u00f6\u00dfer Maximum.");
		}
		Random random = new Random();
		long range = (long)max - (long)min + 1;
		long fraction = (long)(range * random.nextDouble());
		return (int)(fraction + min);
    }
}
