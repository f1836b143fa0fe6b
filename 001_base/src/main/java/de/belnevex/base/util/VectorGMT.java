/*
 * Raw list of offset labels: a leading null, then "-12" through "0" and "+1" through "+12".
 */
package de.belnevex.base.util;

import java.util.Vector;


public class VectorGMT extends Vector

{

    public VectorGMT() {
        super();
        super.add(null);
        for (int i = -12; i < 13; i++) {
            if (i < 1) super.add("" + i) ;
            if (i > 0) super.add("+" + i) ;
        }
    }

}
