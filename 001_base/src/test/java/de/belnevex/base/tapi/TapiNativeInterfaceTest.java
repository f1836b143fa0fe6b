/*
 * Gets the TAPI singleton, checks its ownership and addresses, sets its own line and starts
 * observing a second line. It then dials the second line's number and records what the event
 * notification and a proxy call listener see. It waits until both call objects report a disconnect
 * and checks the full order of events.
 */
package de.belnevex.base.tapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Runs against the java_tapi_2 stand-in with the lines Zentrale=200 and Vertrieb=201 (see 001_base/pom.xml). */
class TapiNativeInterfaceTest {

	@Test
	void dialsAndObservedLineReportsIncomingCall() throws Exception {
		AbstractTapi tapi = TapiNativeInterface.getInstance();
		assertTrue(tapi.isBesitzer());
		// Both line names must be offered as addresses.
		assertEquals(Set.of("Zentrale", "Vertrieb"), tapi.getAdressen());
		tapi.setLineName("Zentrale");
		// Number 201 resolves to the Vertrieb line name.
		assertEquals("Vertrieb", tapi.getObservedTapiLineName("201"));
		assertTrue(tapi.linieBeobachten("Vertrieb"));

		// Events arrive from threads other than the test thread, so the list is synchronized.
		List<String> seen = Collections.synchronizedList(new ArrayList<String>());
		// Two disconnects are expected, one for the outgoing call and one for the incoming call on
		// the observed line.
		CountDownLatch aufgelegt = new CountDownLatch(2);
		// A dynamic proxy implements every listener method the same way: it logs the method name
		// with the call's status and counts down the latch on disconnected.
		CallChangeListener callListener = (CallChangeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { CallChangeListener.class }, (proxy, method, args) -> {
					seen.add(method.getName() + " " + ((Call) args[0]).getStatus());
					if (method.getName().equals("disconnected")) {
						aufgelegt.countDown();
					}
					return null;
				});
		tapi.addTAPIEventNotification(new TAPIEventNotification() {
			@Override
			public void inprogress(Call call) {
				// The outgoing call's owner address list is empty, while the incoming call lists
				// the observed line, as the expected list below shows.
				seen.add("inprogress " + call.getCallerIdNumber() + ">" + call.getCalledIdNumber() + " " + call.getLineOwnerAddressList());
				call.addListener(callListener);
			}

			@Override
			public void incommingCall(Call call) {
				seen.add("incommingCall " + call.getCallerIdNumber() + ">" + call.getCalledIdNumber() + " " + call.getLineOwnerAddressList());
				call.addListener(callListener);
			}
		});

		assertTrue(tapi.anrufen("201"));
		// Waits at most 5 s; if the latch has not reached zero by then, the assertion fails.
		assertTrue(aufgelegt.await(5, TimeUnit.SECONDS));
		// The expected order is both calls announced, then two connected events, then two
		// disconnected events.
		assertEquals(List.of("inprogress 200>201 []", "incommingCall 200>201 [Vertrieb]", "connected CONNECTED", "connected CONNECTED",
				"disconnected DISCONNECTED", "disconnected DISCONNECTED"), seen);
	}
}
