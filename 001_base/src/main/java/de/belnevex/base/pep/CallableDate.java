package de.belnevex.base.pep;

import java.util.Date;

/**
 * Arbeit für einen Tag des PEP-Zeitraums; PEPGenerator ruft sie für jeden Tag auf.
 */
public interface CallableDate<T> {

    T call(Date date) throws Exception;
}
