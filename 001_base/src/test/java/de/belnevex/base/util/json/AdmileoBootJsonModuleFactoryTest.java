/*
 * Checks that the module from AdmileoBootJsonModuleFactory lets Jackson write DateUtil and
 * TimeUtil values and read them back as equal objects.
 */
package de.belnevex.base.util.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;

class AdmileoBootJsonModuleFactoryTest {

	@Test
	void roundTrip() throws Exception {
		ObjectMapper mapper = new ObjectMapper().registerModule(AdmileoBootJsonModuleFactory.createAdmileoBootJsonModule());
		DateUtil datum = new DateUtil(250, 30, 15, 8, 5, 3, 2020);
		String json = mapper.writeValueAsString(datum);
		// The expected text shows the argument order: millisecond, second, minute, hour, day,
		// month, year. 250 ms prints as .25.
		assertEquals("\"2020-03-05T08:15:30.25\"", json);
		assertEquals(datum, mapper.readValue(json, DateUtil.class));
		TimeUtil zeit = new TimeUtil("08:30");
		assertEquals(zeit, mapper.readValue(mapper.writeValueAsString(zeit), TimeUtil.class));
	}
}
