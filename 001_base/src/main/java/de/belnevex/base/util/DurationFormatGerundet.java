/*
 * Formats a Duration as a single count followed by a translated unit name, choosing the coarsest
 * unit that fits; parsing is not supported.
 */
package de.belnevex.base.util;

import de.belnevex.base.multilingual.Translator;

import java.text.FieldPosition;
import java.text.ParsePosition;

class DurationFormatGerundet extends DurationFormat {
	private final Translator translator;

	
	public DurationFormatGerundet(Translator translator) {
		this.translator = translator;
	}

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		if(obj instanceof Duration) {
			Duration duration = (Duration)obj;
			
			if(duration.getSekundenAbsolut() < 60) {
				String einheit = translator.translate("Sekunden");
				if(duration.getSekundenAbsolut() == 1)
					einheit = translator.translate("Sekunde");
				
				toAppendTo.append(duration.getSekundenAbsolut());
				toAppendTo.append(" ");
				toAppendTo.append(einheit);
			}  else if(duration.getSekundenAbsolut() >= 60 && duration.getMinutenAbsolut() <= 59) {
				String einheit = translator.translate("Minuten");
				if(duration.getMinutenAbsolut() == 1)
					einheit = translator.translate("Minute");
				toAppendTo.append(duration.getMinutenAbsolut());
				toAppendTo.append(" ");
				toAppendTo.append(einheit);
			} else if(duration.getMinutenAbsolut() >= 60 && duration.getStunden() <= 23) {
				String einheit = translator.translate("Stunden");
				if(duration.getStunden() == 1)
					einheit = translator.translate("Stunde");
				toAppendTo.append(duration.getStunden());
				toAppendTo.append(" ");
				toAppendTo.append(einheit);
			} else if(duration.getStunden() >= 24) {
				String einheit = translator.translate("Tage");
				if(duration.getStunden() / 24 == 1)
					einheit = translator.translate("Tag");
				toAppendTo.append(duration.getStunden() / 24);
				toAppendTo.append(" ");
				toAppendTo.append(einheit);
			}
			
			return toAppendTo;
		}else{
			throw new IllegalArgumentException("Argument must be of type asc.util.Duration");
		}
	}
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		return null;
	}
}
