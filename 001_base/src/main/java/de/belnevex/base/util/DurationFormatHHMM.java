/*
 * Formats a Duration as grouped hours and two-digit minutes, and parses such text back, accepting
 * any punctuation as the separator.
 */
package de.belnevex.base.util;

import java.text.FieldPosition;
import java.text.ParsePosition;

class DurationFormatHHMM extends DurationFormat {
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo,	FieldPosition pos) {
		if(obj instanceof Duration) {
			Duration d = (Duration)obj;
			
			// Minutes are taken as an absolute value and zero-padded, and the sign is decided on
			// the tick count, so -90 minutes prints "-1:30".
			String minuten = ((Math.abs(d.getMinuten()) < 10) ? "0" : "") + Math.abs(d.getMinuten());
			String gesamt = (d.lessThan(Duration.ZERO_DURATION) ? "-" : "");
			gesamt += DurationFormat.tausenderTrennFormatierung.format(Math.abs(d.getStunden()));
			gesamt += ":" + minuten;
			
			toAppendTo.append(gesamt);
			
			return toAppendTo;
		}else{
			throw new IllegalArgumentException("Argument must be of type asc.util.Duration");
		}
	}
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		Duration ret = null;
		long stunden;
		int minuten;
		String minutenString;
		boolean minus = false;
		
		if(source.startsWith("-", pos.getIndex())) {
			minus = true;
			pos.setIndex(pos.getIndex() + 1);
		}else{
			if(source.startsWith("+", pos.getIndex()))
				pos.setIndex(pos.getIndex() + 1);
		}
		
		// The text is split on any punctuation. The last piece becomes the minutes and all earlier
		// pieces are joined as the hours, so "1.000:00" gives "1000" and "00". A lone "1000"
		// becomes the hours with empty minutes.
		String[] tokens = source.substring(pos.getIndex()).split("\\p{Punct}");
		String tokensTmp[] = {"", ""};
		if(tokens.length > 1) {
			tokensTmp[1] = tokens[tokens.length-1];
		} else if(tokens.length > 0) {
			tokensTmp[0] = tokens[0];
		}
		for(int i = 0; i < tokens.length -1; i++) {
			tokensTmp[0] += tokens[i];
		}
		tokens = tokensTmp;
		
		if(tokens.length >= 2) {
			try {
				stunden = Long.parseLong(tokens[0]);
				minutenString = tokens[1];
				// A one-digit minute field is read as tens, so "1:5" means 1:50, and an empty
				// field becomes 0. Values above 59 are added as they are.
				if(minutenString.length() < 2) {
					minutenString += "0";
				}
				minuten = Integer.parseInt(minutenString);
				
				if(!minus) {
					ret = new Duration(stunden, minuten);
				}else{
					// The total in minutes is negated, so "-1:30" gives -90 minutes.
					ret = new Duration(-(minuten+(stunden*60l)));
				}
				pos.setIndex(source.replaceFirst("\\p{Punct}+$", "").length());
			} catch (NumberFormatException nfe) {
				ret = null;
			}catch(ArrayIndexOutOfBoundsException aobe) {
				ret = null;
			}
		}else{
			if(tokens.length > 0){
				try {
					stunden = Long.parseLong(tokens[0]);
					if(!minus) {
						ret = new Duration(stunden, 0);
					}else{
						ret = new Duration(-stunden, 0);
					}
					pos.setIndex(tokens[0].length()+1);
				} catch (NumberFormatException nfe) {
					ret = null;
				}catch(ArrayIndexOutOfBoundsException aobe) {
					ret = null;
				}
			}else {
				return null;
			}
		}
		return ret;
	}
}
