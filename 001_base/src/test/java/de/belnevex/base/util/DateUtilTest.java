package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DateUtilTest {

	@Test
	void parsesMonth() throws Exception {
		assertEquals(new DateUtil(2020, 3, 1), DateUtil.parseAnfang("03.2020"));
	}
}
