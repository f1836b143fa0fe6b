/*
 * Writes a DateUtil as the JSON string from toLocalDateTimeString, or as JSON null when the value
 * is null.
 */
package de.belnevex.base.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import de.belnevex.base.util.DateUtil;

import java.io.IOException;

public class DateUtilSerializer extends StdSerializer<DateUtil> {

	private static final long serialVersionUID = -237595485867683093L;

	public DateUtilSerializer() {
		super(DateUtil.class);
	}

	@Override
	public void serialize(DateUtil value, JsonGenerator gen, SerializerProvider provider) throws IOException {
		if(value == null) {
			gen.writeNull();
			return;
		}
		// This text has to stay parseable as an ISO date-time, because DateUtilDeserializer reads
		// it back with ISO_DATE_TIME.
		gen.writeString(value.toLocalDateTimeString());
	}

}
