/*
 * Builds a Jackson module that registers paired serializers and deserializers for DateUtil and
 * TimeUtil, so an ObjectMapper that registers it writes and reads both types with these matching
 * converters.
 */
package de.belnevex.base.util.json;

import com.fasterxml.jackson.databind.module.SimpleModule;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;

public class AdmileoBootJsonModuleFactory {

	public static SimpleModule createAdmileoBootJsonModule() {
		SimpleModule simpleModule = new SimpleModule("admileo-http-module");
		simpleModule.addSerializer(DateUtil.class, new DateUtilSerializer());
		simpleModule.addDeserializer(DateUtil.class, new DateUtilDeserializer());
		simpleModule.addSerializer(TimeUtil.class, new TimeUtilSerializer());
		simpleModule.addDeserializer(TimeUtil.class, new TimeUtilDeserializer());
		return simpleModule;
	}
	
}
