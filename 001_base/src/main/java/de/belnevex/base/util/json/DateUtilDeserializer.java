/*
 * Reads a JSON string into a DateUtil by parsing it as an ISO date-time into a LocalDateTime and
 * converting that.
 */
package de.belnevex.base.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import de.belnevex.base.util.DateUtil;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateUtilDeserializer extends StdDeserializer<DateUtil> {

	private static final long serialVersionUID = -701258898565798288L;

	public DateUtilDeserializer() {
		super(DateUtil.class);
	}

	@Override
	public DateUtil deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
		String string = p.getValueAsString();
	    // ISO_DATE_TIME accepts an optional offset or zone, which LocalDateTime.parse discards;
	    // text holding only a date, with no time part, throws DateTimeParseException.
	    LocalDateTime result = LocalDateTime.parse(string, DateTimeFormatter.ISO_DATE_TIME);
	    return DateUtil.fromLocalDateTime(result);
	}

}
