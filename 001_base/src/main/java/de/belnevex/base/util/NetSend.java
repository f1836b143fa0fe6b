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
	    Runtime r = Runtime.getRuntime();
  
	    Process p = null;
		for (String empfaenger : namen) {
			try {
				final List<String> command = new ArrayList<String>();
				command.add("net");
				command.add("send");
				command.add(empfaenger);
				final StringTokenizer st = new StringTokenizer(String.valueOf(message));
				while (st.hasMoreTokens()) {
					command.add(st.nextToken());
				}
				p = r.exec(command.toArray(new String[command.size()]));
			} catch (Exception e) {
			}
		}
	}
	
	public void setEmpfaenger(String name) {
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
