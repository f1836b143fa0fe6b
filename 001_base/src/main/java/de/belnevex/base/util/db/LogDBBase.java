/*
 * Logs SQL at info level: a marker line, then the given text, or the SQL stored at construction
 * when that text is null.
 */
package de.belnevex.base.util.db;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LogDBBase {
	private static final Logger log = LoggerFactory.getLogger(LogDBBase.class);
	private final String sql;

	public LogDBBase(String sql) {
		this.sql = sql;
	}
	
	protected void log(String toLog) {
		log.info("DB --> ");
		if(toLog != null) {
			log.info(toLog);
		} else if(sql != null){
			log.info(sql);
		}
	}
	protected void log() {
		log(null);
	}
}
