/*
 * Writes a TimeUtil as the JSON number from getTime, or as JSON null for a null value, matching
 * the long that TimeUtilDeserializer reads back.
 */
package de.belnevex.base.util.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import de.belnevex.base.util.TimeUtil;

import java.io.IOException;

public class TimeUtilSerializer extends StdSerializer<TimeUtil> {

	private static final long serialVersionUID = 1L;

	public TimeUtilSerializer() {
		super(TimeUtil.class);
	}

	@Override
	public void serialize(TimeUtil value, JsonGenerator gen, SerializerProvider provider) throws IOException {
		if(value == null) {
			gen.writeNull();
			return;
		}
		// Written as a number, not a string, so readers receive the raw long unchanged.
		gen.writeNumber(value.getTime());
	}
}
