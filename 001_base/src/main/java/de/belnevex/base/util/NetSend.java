/*
 * Sends a message with the net send command once per recipient, with the message split on
 * whitespace into separate arguments after the recipient name. Recipients and message must be set
 * before send, and an exception for one recipient is swallowed while the loop goes on.
 */
package de.belnevex.base.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

public class NetSend {
	
	private String message = null;
	
	private Collection<String> namen;
	
	public void send() {
	    Process p = null;
		for (String empfaenger : namen) {
			try {
				final List<String> command = new ArrayList<String>();
				command.add("net");
				command.add("send");
				command.add(empfaenger);
				// Tokenizing drops extra spacing, so "hallo  welt" becomes the two arguments hallo
				// and welt.
				final StringTokenizer st = new StringTokenizer(String.valueOf(message));
				while (st.hasMoreTokens()) {
					command.add(st.nextToken());
				}
				// Output goes nowhere and input is closed at once, so no stream handle stays open
				// and send does not wait for net.
				p = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD)
						.redirectError(ProcessBuilder.Redirect.DISCARD).start();
				p.getOutputStream().close();
			} catch (Exception e) {
			}
		}
	}
	
	public void setEmpfaenger(String name) {
		// Wraps the single name in a fixed-size list.
		namen = Arrays.asList(name);
	}
	
	public void setEmpfaenger(Collection<String> namen) {
		this.namen = namen;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public static void main(String[] args) {
		NetSend t = new NetSend();
		t.setEmpfaenger(Arrays.asList("testuser"));
		t.setMessage("hallo");
		t.send();
	}
}
