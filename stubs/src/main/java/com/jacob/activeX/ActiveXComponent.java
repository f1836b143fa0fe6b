/*
 * Stand-in for JACOB's ActiveXComponent (see com.jacob.com.Dispatch): "starts" a COM program such as
 * Excel.Application or Outlook.Application as an in-memory object model. Every component made for
 * the same program id attaches to the one running instance (as to a running Outlook) until Quit
 * ends it; getRunning hands that instance to a caller to fill in beforehand or read back afterwards.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.util.HashMap;
import java.util.Map;

public class ActiveXComponent extends Dispatch {

	private static final Map<String, Dispatch> running = new HashMap<>();

	private final String programId;

	public ActiveXComponent(String programId) {
		super(programId, getRunning(programId));
		this.programId = programId;
	}

	/** The running instance of the program, started if none runs. */
	public static synchronized Dispatch getRunning(String programId) {
		return running.computeIfAbsent(programId, Dispatch::new);
	}

	public Variant getProperty(String name) {
		return Dispatch.get(this, name);
	}

	public void setProperty(String name, Variant value) {
		Dispatch.put(this, name, value);
	}

	public Variant invoke(String name, Variant[] args) {
		Variant result = Dispatch.call(this, name, (Object[]) args);
		if ("Quit".equalsIgnoreCase(name)) {
			synchronized (ActiveXComponent.class) {
				running.remove(programId);
			}
		}
		return result;
	}
}
