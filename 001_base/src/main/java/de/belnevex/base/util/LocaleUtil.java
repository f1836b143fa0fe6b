package de.belnevex.base.util;

import java.util.Locale;

public class LocaleUtil {
    /**
     *
     * Sucht nach der Locale die zu <code>language</code> bzw. <code>country</code> passt,
     * @param language
     * @param country
     * @return den passenden Locale, wenn keine passende Locale gefunden wird der default Locale
     */
    public static Locale getLocale(String language, String country) {
		String countryTmp = country;
		if (country == null && language.equals("de")) {
			countryTmp = "DE" ;
		}
        for (Locale l : Locale.getAvailableLocales()) {
            if (l.getLanguage().equalsIgnoreCase(language)) {
                if (countryTmp == null && (l.getCountry() == null || l.getCountry().isEmpty())) {
                    return l;
                } else if (countryTmp != null && l.getCountry().equalsIgnoreCase(countryTmp)) {
                    return l;
                }
            }
        }
        return Locale.getDefault();
    }
}
