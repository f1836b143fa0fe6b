/*
 * Reads a TimeUtil from a JSON value by taking it as a long and passing that to the TimeUtil
 * constructor, the inverse of what TimeUtilSerializer writes.
 */
package de.belnevex.base.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import de.belnevex.base.util.TimeUtil;

import java.io.IOException;

public class TimeUtilDeserializer extends StdDeserializer<TimeUtil> {

	private static final long serialVersionUID = -701258898565798288L;

	public TimeUtilDeserializer() {
		super(TimeUtil.class);
	}

    @Override
    public TimeUtil deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    	// getValueAsLong converts what it can and yields 0 for values it cannot convert, so
    	// unusable input becomes TimeUtil(0) rather than an error.
    	long valueAsLong = p.getValueAsLong();
        return new TimeUtil(valueAsLong);
    }
}
