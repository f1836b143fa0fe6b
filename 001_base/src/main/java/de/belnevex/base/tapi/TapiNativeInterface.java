package de.belnevex.base.tapi;

import de.belnevex.base.tapi.Call.DISCONNECT_ART;
import de.belnevex.base.tapi.Call.STATUS;
import de.belnevex.base.tapi.TAPIEventNotification.LineCallOrigin;
import de.belnevex.base.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse kapselt die nativen Methoden der TAPI Library (java_tapi_2) und nimmt deren Callbacks entgegen.
 * Sie verwaltet die Singleton-Instanz sowie die aktuellen und die beobachteten Anrufe.
 */
public class TapiNativeInterface extends AbstractTapi {
	private static final Logger log = LoggerFactory.getLogger(TapiNativeInterface.class);
	/**
	 * Name der Umgebungsvariable, die den Namen bzw. Pfad der TAPI Library enthalten kann
	 */
	private static final String ENV_NAME = "java_tapi_2";

	/**
	 * Dies ist eine konstante zeichenkette, mit dessen Referenz auf die Java TAPI Library referenziert
	 */
	private static final String DEFAULT_TAPI_NAME = "java_tapi_2";
	
	/**
	 * Flag, ob die TAPI Library geladen werden konnte
	 */
	private static boolean libLoaded; 	

	// Map mit Konvertierung von CallControlID zu Call,
	private static Map<Long, Call> idCallMap = new HashMap<Long, Call>();

	// Map mit Konvertierung von CallControlID zu Konnektorcall,
	private static Map<Long, Call> idKonnektorCallMap = new HashMap<Long, Call>();

	// Shutdown-Hook dieser Instanz
	private Thread shutdownHook;
	
	/**
	 * Statischer Abschnitt, der beim Laden der Klasse aufgerufen wird, um die
	 * TAPI Library zu laden
	 */
	static {
		libLoaded = false;
		String path = DEFAULT_TAPI_NAME; 
		try {
			if (System.getenv(ENV_NAME) != null) {
				path = System.getenv(ENV_NAME);
			}
			System.loadLibrary(path);
			libLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			
		}
		
		if(!libLoaded) {
			try {
				System.load(path);
				libLoaded = true;
			} catch (UnsatisfiedLinkError e) {
				
			}
		}
		
		if(!libLoaded) {
			try {
				System.load(new File("../base/dll/java_tapi_2/" + System.mapLibraryName(DEFAULT_TAPI_NAME)).getAbsolutePath());
				libLoaded = true;
			} catch (UnsatisfiedLinkError e) {
				
			}
		}
		
		if (!libLoaded) {
			log.error("TAPI-DLL '{}' not found in 'java.library.path': {}", path, System.getProperty("java.library.path"));
		} else {
			log.info("TAPI-DLL loaded");
		}
		
	}

	/**
	 * Hole alle Adressen
	 * @return String Array mit dem Beschreibungen der TAPI Nummern wie Name oder Excension übergeben
	 */
	private static native String[] getAddresses();


	private static native boolean isTapiOwner();

	private static native boolean setAddress(String NameOderNRoderPara);

	/**
	 * Die Methode initialize soll ein Implementierungsspezifischen Bereich in der Tapi / DLL Library initialisieren
	 * @return true wenn die Methode fehlerfrei durchläuft           
	 */
	private static native boolean initialize();
	
	/**
	 * Die Methode shutdown soll ein Implementierungsspezifischen Bereich in der Tapi / DLL Library herunterfahren
	 * @return true wenn alle Methoden erfogreich durgeführt wurden 
	 */
	private static native boolean shutdown();
	
	
	private static native boolean disconnect(long callControlID);

	private static native long connect(String numberParam);
	
	private static native boolean answer(long callControlID);
	
	private static native String getLineNumber(String lineName);
	
	private static native boolean hold(long callControlID);
	
	private static native boolean unHold(long callControlID);
	
	private static native boolean swap(long secondCallId, long firstCallId);
	
	private static native long query(long queryID, String argument);
	
	private static native boolean conference(long callControlID, String number);
	
	private static native boolean addLineArrayToObservation(String[] lineName);

	private static native boolean addLineToObservation(String lineName);
	
	/**
	 * @return true wenn die Leitung erfolgreich entfernt wurde beim TAPI Gerät
	 */						
	private static native boolean removeLineFromObservation(String lineName);
	
	private static native boolean conferenceEnd(long[] callControlIds);
				
	private static native boolean conferencePartner(long conferenceCallControlID, long partnerCallControlID);
	
	private static native boolean addLineToKonnektor(String lineName);
	
	/**
	 * Privater Konstruktor des Singletons. Registriert einen Shutdown-Hook und initialisiert
	 * die TAPI, wenn dieser Client der Besitzer ist.
	 */
	private TapiNativeInterface () {
		shutdownHook = new Thread() {
			@Override
      public void run() {
				try {			
					if (libLoaded && instance.isBesitzer()) {	
  				shutdown();
  			}
				}catch (UnsatisfiedLinkError e) {
					log.error("Unsatisfied Link Error", e);
				}
			}
		};
		Runtime.getRuntime().addShutdownHook(shutdownHook);
		if (isBesitzer()) {
			initialize();
			log.info("TAPI is owned by this client");
		} else {
			log.error("TAPI not owned by this client");
		}
	}
	
	/**
	 * Liefert die Singleton-Instanz und erzeugt sie bei Bedarf
	 * @return die TAPI Instanz
	 */
	public synchronized static AbstractTapi getInstance() {
		if (instance == null) {
			instance = new TapiNativeInterface();
		}
		return instance;
	}

	@Override
	public Set<String> getAdressen() {
		Set<String> ret = new HashSet<String>();
		String[] addresses = getAddresses();
		for (String string : addresses) {
			ret.add(string);
		}
		return ret;
	}
	
	/**
	 * Bestimmt ob die TAPI Library geladen ist und dieser Client der Besitzer der TAPI ist
	 * @return true wenn die dll geladen ist und dieser Client Besitzer ist
	 */
	@Override
	public boolean isBesitzer() {
		if (libLoaded) {
			return isTapiOwner();
		} else {
			return false;
		}
	}

	/**
	 * Fährt die TAPI herunter, wenn dieser Client Besitzer ist, und setzt die Instanz auf null
	 */
	public void close() {
		if (instance.isBesitzer()) {	
			shutdown();
		}
		try {
			Runtime.getRuntime().removeShutdownHook(shutdownHook);
		} catch (IllegalStateException e) {
			// JVM wird bereits heruntergefahren
		}
		instance = null;
	}
	
	/**
	 * Callback aus der TapiDLL für Hold
	 * @param callID
	 */
	@Deprecated
	private static void held(long callID) {
		Thread.currentThread().setName("TAPI DLL held CallBack");
	}
	/**
	 * Callback aus der TapiDLL für Hold Transfer
	 * @param callID
	 */
	@Deprecated
	private static void heldtransfer(long callID) {
		Thread.currentThread().setName("TAPI DLL heldtransfer CallBack");
	}
	/**
	 * Callback aus der TapiDLL für Conference
	 * @param callID
	 */
	@Deprecated
	private static void conferenced(long callID) {
		Thread.currentThread().setName("TAPI DLL conferenced CallBack");
	}
	/**
	 * Callback aus der TapiDLL, um auf Konferenzbesitzer zu prüfen
	 * @param callID
	 */
	@Deprecated
	private static void isConferenceCallOwner(long callID) {
		Thread.currentThread().setName("TAPI DLL isConferenceCallOwner CallBack");
	}
	/**
	 * Callback aus der TapiDLL für Ringback
	 * @param callID
	 */
	@Deprecated
	private static void ringback(long callID) {
		Thread.currentThread().setName("TAPI DLL ringback CallBack");
	}
	
	
	private static LineCallOrigin toLineCallOrigin(String lineCallOrigin) {
		try {
			return LineCallOrigin.valueOf(lineCallOrigin);
		} catch (IllegalArgumentException e) {
			// unbekannte Herkunft auf LINECALLORIGIN_UNKNOWN abbilden; geloggt wird die Stelle des Aufrufers
			log.warn("{} lineCallOrigin: {}", new Throwable().getStackTrace()[1], lineCallOrigin);
			return LineCallOrigin.LINECALLORIGIN_UNKNOWN;
		}
	}

	/**
	 * Callback aus der TapiDLL für eingehende Anrufe.
	 * @param callerIdName
	 *            Identifiziert die Instanz eines Anrufers durch eine Beschreibung
	 * @param callerIdNumber
	 *            Identifiziert die Telefonnummer des Anrufers
	 * @param calledIdName
	 *            Identifiziert die Instanz des angerufenen durch eine Beschreibung
	 * @param calledIdNumber
	 *            Identifiziert die akteulle Telefonnummer des angerufenen
	 * @param displayableaddress
	 *            Identifiziert die Telefonnummer des angerufenen mit Name
	 * @param lineCallOrigin
	 *            Identifiziert die Herkunft des eingehenden Anrufs
	 * @param isOwner
	 *            Identifiziert ob eine Instanz einen Anruf besitzt
	 * @param callControlID
	 *            Identifiziert einen Anruf durch eine Referenz auf diesen
	 */
	private static void incommingCall(String callerIdName, String callerIdNumber,
			String calledIdName, String calledIdNumber, String displayableaddress,
			String lineCallOrigin, boolean isOwner, long callControlID) {
		Thread.currentThread().setName("TAPI DLL incommingCall CallBack");

		Call call = new Call(callerIdName, callerIdNumber, calledIdName, calledIdNumber, 
				displayableaddress, toLineCallOrigin(lineCallOrigin), callControlID);
		call.setStatus(STATUS.INCOMMING);
		call.setOwner(isOwner);
		idCallMap.put(callControlID, call);
		for (TAPIEventNotification listener : listeners) {
			listener.incommingCall(call);
		}
	}

	/**
	 * Callback aus der TapiDLL, wenn ein Anruf verbunden wurde.
	 * 
	 * @param callerIdName
	 *            Identifiziert die Instanz eines Anrufers durch eine Beschreibung
	 * @param callerIdNumber
	 *            Identifiziert die Telefonnummer des Anrufers
	 * @param calledIdName
	 *            Identifiziert die Instanz des angerufenen durch eine Beschreibung
	 * @param calledIdNumber
	 *            Identifiziert die akteulle Telefonnummer des angerufenen
	 * @param displayableaddress
	 *            Identifiziert die Telefonnummer des angerufenen mit Name
	 * @param isOwner
	 *            Identifiziert ob eine Instanz einen Anruf besitzt
	 * @param callControlID
	 *            Identifiziert einen Anruf durch eine Referenz auf diesen
	 */
	private static void connected(String callerIdName, String callerIdNumber,
			String calledIdName, String calledIdNumber, String displayableaddress, boolean isOwner,
			long callControlID) {
		Thread.currentThread().setName("TAPI DLL connected displayableaddress: " + displayableaddress + " CallBack");
		Call call = idCallMap.get(callControlID);
		if (call != null) {
			boolean saveInCallList = true;
			// call in callliste speichern oder nicht
			if (call.getStatus().equals(STATUS.CONNECTED)
					|| call.getStatus().equals(STATUS.HELD)
					|| call.getStatus().equals(STATUS.HELDTRANSFER)
					|| call.getStatus().equals(STATUS.CONFERENCED)) {
				saveInCallList = false;
			}
			STATUS oldCallStatus = call.getStatus();
			call.setAllNamesAndNummbers(callerIdName, callerIdNumber, calledIdName, calledIdNumber,
					displayableaddress);
			if (!call.getStatus().equals(STATUS.CONNECTED)) {
				call.setStatus(STATUS.CONNECTED);
				for (CallChangeListener listener : call.getListeners()) {
					listener.connected(call, saveInCallList);
				}
			}

			if (((oldCallStatus.equals(STATUS.HELD)) || oldCallStatus
					.equals(STATUS.HELDTRANSFER))
					&& idCallMap.size() >= 2) {
				// gehaltener Anruf wurde wieder verbunden: den jeweils anderen Anruf beenden
				long secondConnectedCallID = -1;
				long ringbackCallID = -1;
				List<Long> conferenceCallIDs = new ArrayList<Long>();
				long conferenceOwnerCallID = -1;
				for (Long tmpCallID : idCallMap.keySet()) {
					Call tmpCall = idCallMap.get(tmpCallID);
					if (tmpCall.getCallControlID() != call.getCallControlID()) {
						if (tmpCall.getStatus().equals(STATUS.CONNECTED)) {
							secondConnectedCallID = tmpCall
									.getCallControlID();
						} else if (tmpCall.getStatus().equals(STATUS.RINGBACK)) {
							ringbackCallID = tmpCall.getCallControlID();
						} else if (tmpCall.getStatus().equals(
								STATUS.CONFERENCED)) {
							conferenceCallIDs.add(tmpCall.getCallControlID());
						} else if (tmpCall.getStatus().equals(
								STATUS.CONFERENCEOWNER)) {
							conferenceOwnerCallID = tmpCall.getCallControlID();
						}
					}
				}

				Call disconnectCall = null;
				boolean save = false;
				boolean wasConnected = false;
				if ((secondConnectedCallID != -1) && (ringbackCallID == -1)) {
					// den anderen verbundenen Anruf beenden
					disconnectCall = idCallMap.get(secondConnectedCallID);
					save = true;
					wasConnected = true;
				} else if ((secondConnectedCallID == -1)
						&& (ringbackCallID != -1)) {
					// den anderen Ringback-Anruf beenden
					disconnectCall = idCallMap.get(ringbackCallID);
				} else if (conferenceOwnerCallID != -1
						&& conferenceCallIDs.size() > 0) {
					// Konferenz beenden, die Konferenzteilnehmer werden gehalten
					disconnectCall = idCallMap.get(conferenceOwnerCallID);
					for (Long tmpCallID : conferenceCallIDs) {
						Call tmpConferenceCall = idCallMap.get(tmpCallID);
						tmpConferenceCall.setStatus(STATUS.HELDTRANSFER);
						for (CallChangeListener listener : tmpConferenceCall
								.getListeners()) {
							listener.held((tmpConferenceCall));
						}
					}
				}

				if (disconnectCall != null) {
					disconnectCall.setStatus(STATUS.DISCONNECTED);
					for (CallChangeListener listener : disconnectCall
							.getListeners()) {
						listener.disconnected(disconnectCall, save,
								wasConnected);
					}
					// Call wieder aus der Liste löschen
					idCallMap.remove(disconnectCall.getCallControlID());
				}

			} else if ((oldCallStatus.equals(STATUS.RINGBACK))
					&& (idCallMap.size() >= 2)) {
				long conferenceOwnerCallID = -1;
				long heldCallID = -1;
				for (Long tmpCallID : idCallMap.keySet()) {
					Call tmpCall = idCallMap.get(tmpCallID);
					if (tmpCall.getCallControlID() != call.getCallControlID()) {
						if (tmpCall.getStatus().equals(STATUS.CONFERENCEOWNER)) {
							conferenceOwnerCallID = tmpCall.getCallControlID();
						} else if (tmpCall.getStatus().equals(STATUS.HELD)
								|| tmpCall.getStatus().equals(
										STATUS.HELDTRANSFER)) {
							heldCallID = tmpCall.getCallControlID();
						}
					}
				}
				if ((conferenceOwnerCallID != -1) && (heldCallID != -1)) {
					call.setStatus(STATUS.CONFERENCED);
					for (CallChangeListener listener : call.getListeners()) {
						listener.conferenced(call);
					}
					Call heldCall = idCallMap.get(heldCallID);
					heldCall.setStatus(STATUS.CONFERENCED);
					for (CallChangeListener listener : heldCall.getListeners()) {
						listener.conferenced(heldCall);
					}
				}
			}
		}
	}
	
	/**
	 * Callback aus der TapiDLL mit der ID eines verbundenen Anrufs. Beendet gegebenenfalls eine
	 * bestehende Konferenz.
	 * @param callControlID
	 */
	private static void connectedID(long callControlID) {
		Thread.currentThread().setName("TAPI DLL connectedID CallBack");
		Call call = idCallMap.get(callControlID);
		if (call != null) {
			STATUS oldCallStatus = call.getStatus();
			if (oldCallStatus.equals(STATUS.CONFERENCED)
					&& (idCallMap.size() >= 2)) {
				// conferenced call beenden
				List<Long> conferenceCallIDs = new ArrayList<Long>();
				long conferenceOwnerCallID = -1;
				for (Long tmpCallID : idCallMap.keySet()) {
					Call tmpCall = idCallMap.get(tmpCallID);
					if (tmpCall.getCallControlID() != call.getCallControlID()) {
						if (tmpCall.getStatus().equals(STATUS.CONFERENCEOWNER)) {
							conferenceOwnerCallID = tmpCall.getCallControlID();
						} else if (tmpCall.getStatus().equals(
								STATUS.CONFERENCED)) {
							conferenceCallIDs.add(tmpCall.getCallControlID());
						}
					}
				}
				if ((conferenceOwnerCallID != -1)
						&& (conferenceCallIDs.size() > 0)) {
					// conferenceCall beenden
					Call connectCall = idCallMap.get(call.getCallControlID());
					connectCall.setStatus(STATUS.CONNECTED);
					for (CallChangeListener listener : connectCall
							.getListeners()) {
						listener.connected(connectCall, false);
					}
					for (Long tmpCallID : conferenceCallIDs) {
						Call tmpConferenceCall = idCallMap.get(tmpCallID);
						tmpConferenceCall.setStatus(STATUS.HELDTRANSFER);
						for (CallChangeListener listener : tmpConferenceCall
								.getListeners()) {
							listener.held((tmpConferenceCall));
						}
					}
					Call conferenceOwnerCall = idCallMap
							.get(conferenceOwnerCallID);
					conferenceOwnerCall.setStatus(STATUS.DISCONNECTED);
					for (CallChangeListener listener : conferenceOwnerCall
							.getListeners()) {
						listener.disconnected(conferenceOwnerCall, false, false);
					}
					// Call wieder aus der Liste löschen
					idCallMap.remove(conferenceOwnerCall.getCallControlID());
				}
			} else if (oldCallStatus.equals(STATUS.INCOMMING)
					&& (idCallMap.size() >= 2)) {
				// conferenced call beenden
				List<Long> conferenceCallIDs = new ArrayList<Long>();
				long conferenceOwnerCallID = -1;
				long heldCallID = -1;
				for (Long tmpCallID : idCallMap.keySet()) {
					Call tmpCall = idCallMap.get(tmpCallID);
					if (tmpCall.getCallControlID() != call.getCallControlID()) {
						if (tmpCall.getStatus().equals(STATUS.CONFERENCED)) {
							conferenceCallIDs.add(tmpCall.getCallControlID());
						} else if (tmpCall.getStatus().equals(
								STATUS.CONFERENCEOWNER)) {
							conferenceOwnerCallID = tmpCall.getCallControlID();
						} else if (tmpCall.getStatus().equals(STATUS.HELD)
								|| tmpCall.getStatus().equals(
										STATUS.HELDTRANSFER)) {
							heldCallID = tmpCall.getCallControlID();
						}
					}
				}
				if ((conferenceOwnerCallID != -1)
						&& (conferenceCallIDs.size() > 0) && (heldCallID != -1)) {
					for (Long tmpCallID : conferenceCallIDs) {
						Call tmpConferenceCall = idCallMap.get(tmpCallID);
						tmpConferenceCall.setStatus(STATUS.HELDTRANSFER);
						for (CallChangeListener listener : tmpConferenceCall
								.getListeners()) {
							listener.held((tmpConferenceCall));
						}
					}
					Call conferenceOwnerCall = idCallMap
							.get(conferenceOwnerCallID);
					conferenceOwnerCall.setStatus(STATUS.DISCONNECTED);
					for (CallChangeListener listener : conferenceOwnerCall
							.getListeners()) {
						listener.disconnected(conferenceOwnerCall, false, false);
					}
					// Call wieder aus der Liste löschen
					idCallMap.remove(conferenceOwnerCall.getCallControlID());
				}
			}
		}
	}

	/**
	 * Callback aus der TapiDLL für beendete Anrufe.
	 * 
	 * @param disconnect_art
	 *            Identifiziert des Grunds der Beendigung des Anrufs
	 * @param callControlID
	 *            Identifiziert einen Anruf durch eine Referenz auf diesen
	 */
	private static void disconnected(String disconnect_art, long callControlID) {
		Thread.currentThread().setName("TAPI DLL disconnected CallBack");

		Call call = idCallMap.get(callControlID);
		if (call != null) {
			boolean saveInCallList = true;
			boolean wasConnected = true;
			// call in callliste speichern oder nicht
			if ((call.getStatus().equals(STATUS.PROGRESS)
					&& ((call.getCalledIdNumber() != null) && call
							.getCalledIdNumber().trim().isEmpty()))
					|| call.getStatus().equals(STATUS.CONFERENCEOWNER)
					|| call.getStatus().equals(STATUS.HELD)
					|| call.getStatus().equals(STATUS.HELDTRANSFER)) {
				saveInCallList = false;
			}
			if (call.getStatus().equals(STATUS.INCOMMING)
					|| call.getStatus().equals(STATUS.PROGRESS)
					|| call.getStatus().equals(STATUS.RINGBACK)) {
				wasConnected = false;
			}

			STATUS oldCallStatus = call.getStatus();
			if (oldCallStatus.equals(STATUS.CONFERENCED)
					&& (idCallMap.size() >= 2)) {
				long conferenceCallID = -1;
				long conferenceOwnerCallID = -1;
				for (Long tmpCallID : idCallMap.keySet()) {
					Call tmpCall = idCallMap.get(tmpCallID);
					if (tmpCall.getCallControlID() != call.getCallControlID()) {
						if (tmpCall.getStatus().equals(STATUS.CONFERENCED)) {
							conferenceCallID = tmpCall.getCallControlID();
						} else if (tmpCall.getStatus().equals(
								STATUS.CONFERENCEOWNER)) {
							conferenceOwnerCallID = tmpCall.getCallControlID();
						}
					}
				}
				if ((conferenceCallID != -1) && (conferenceOwnerCallID != -1)) {
					Call conferenceOwnerCall = idCallMap
							.get(conferenceOwnerCallID);
					conferenceOwnerCall.setStatus(STATUS.DISCONNECTED);
					for (CallChangeListener listener : conferenceOwnerCall
							.getListeners()) {
						listener.disconnected(conferenceOwnerCall, false, false);
					}
					// Call wieder aus der Liste löschen
					idCallMap.remove(conferenceOwnerCallID);

					Call conferenceCall = idCallMap.get(conferenceCallID);
					conferenceCall.setStatus(STATUS.CONNECTED);
					for (CallChangeListener listener : conferenceCall
							.getListeners()) {
						listener.connected((conferenceCall), false);
					}
				}
			}
			call.setStatus(STATUS.DISCONNECTED);
			call.setDisconnect_art(DISCONNECT_ART.valueOf(disconnect_art));
			for (CallChangeListener listener : call.getListeners()) {
				listener.disconnected(call, saveInCallList, wasConnected);
			}
			// Call wieder aus der Liste löschen
			idCallMap.remove(callControlID);
		}
	}

	/**
	 * Callback aus der TapiDLL für Anrufe die inprogress sind.
	 * 
	 * @param callerIdName
	 *            Identifiziert die Instanz eines Anrufers durch eine Beschreibung
	 * @param callerIdNumber
	 *            Identifiziert die Telefonnummer des Anrufers
	 * @param calledIdName
	 *            Identifiziert die Instanz des angerufenen durch eine Beschreibung
	 * @param calledIdNumber
	 *            Identifiziert die akteulle Telefonnummer des angerufenen
	 * @param displayableaddress
	 *            Identifiziert die Telefonnummer des angerufenen mit Name
	 * @param lineCallOrigin
	 *            Identifiziert die Herkunft des eingehenden Anrufs
	 * @param isOwner
	 *            Identifiziert ob eine Instanz einen Anruf besitzt
	 * @param callControlID
	 *            Identifiziert einen Anruf durch eine Referenz auf diesen
	 */
	private static void inprogress(String callerIdName, String callerIdNumber,
			String calledIdName, String calledIdNumber, String displayableaddress,
			String lineCallOrigin, boolean isOwner, long callControlID) {

		Call tmpCall = idCallMap.get(callControlID);
		if(tmpCall == null) {
			Thread.currentThread().setName("TAPI DLL inprogress CallBack");

			// unbekannte Herkunft auf LINECALLORIGIN_UNKNOWN abbilden
			try {
				LineCallOrigin.valueOf(lineCallOrigin);
			} catch (IllegalArgumentException e) {
				log.error("Illegal Argument Exception", e);
				lineCallOrigin = LineCallOrigin.LINECALLORIGIN_UNKNOWN.toString();
			}

			Call call = new Call(callerIdName, callerIdNumber, calledIdName, calledIdNumber,
					displayableaddress, LineCallOrigin.valueOf(lineCallOrigin), callControlID);
			call.setStatus(STATUS.PROGRESS);
			call.setOwner(isOwner);
			if(call.getCallerIdNumber().equals("") && !call.getDisplayableAddress().equals("")) {
				call.setCallerIdNumber(call.getDisplayableAddress());
			}
			idCallMap.put(callControlID, call);
			for (TAPIEventNotification listener : listeners) {
				listener.inprogress(call);
			}
		} else {
			if(tmpCall.getCalledIdNumber().trim().isEmpty() && !calledIdNumber.trim().isEmpty()) {
				tmpCall.setAllNamesAndNummbers(callerIdName, callerIdNumber, calledIdName, calledIdNumber, 
						displayableaddress);
				for (CallChangeListener listener : tmpCall.getListeners()) {
					listener.updateCallInfos(tmpCall);
				}
			
			}
			
		}
	}

	/**
	 * Callback aus der TapiDLL für neue Anrufe auf einer beobachteten Leitung.
	 */
	private static void observedLineInProgress(String callerIdName, String callerIdNumber,
			String calledIdName, String calledIdNumber, String displayableAddress, String lineCallOrigin,
			String callStatus, String[] lineOwnerAddressArray, long observedCallControlID) { 
		Thread.currentThread().setName("TAPI DLL observedLineInProgress CallBack");

		if(!idKonnektorCallMap.containsKey(observedCallControlID)) {

			Call call = new Call(callerIdName, callerIdNumber, calledIdName, calledIdNumber,
					displayableAddress, toLineCallOrigin(lineCallOrigin), observedCallControlID);

			if(call.getCallerIdNumber().equals("") && !call.getDisplayableAddress().equals("")) {
				call.setCallerIdNumber(call.getDisplayableAddress());
			}

			List<String> lineOwnerAddressList = new LinkedList<String>();

			for(String ownerAddress : lineOwnerAddressArray) {
				lineOwnerAddressList.add(ownerAddress);
			}
			call.setLineOwnerAddressList(lineOwnerAddressList);

			idKonnektorCallMap.put(observedCallControlID, call);
			if(callStatus.equals(STATUS.PROGRESS.name()) || callStatus.equals(STATUS.PROCEEDING.name())) {
				call.setStatus(STATUS.PROGRESS);
				for (TAPIEventNotification listener : listeners) {
					listener.inprogress(call);
				}
			} else if(callStatus.equals(STATUS.INCOMMING.name())) {
				call.setStatus(STATUS.INCOMMING);
				for (TAPIEventNotification listener : listeners) {
					listener.incommingCall(call);
				}
			}
		}
	}

	/**
	 * Callback aus der TapiDLL für verbundene Anrufe auf einer beobachteten Leitung.
	 */
	private static void observedLineConnected(String callerIdName, String callerIdNumber,
			String calledIdName, String calledIdNumber, String displayableAddress, String lineCallOrigin,
			String callStatus, long observedCallControlID) {
		Thread.currentThread().setName("TAPI DLL observedLineConnected CallBack");
		Call call = idKonnektorCallMap.get(observedCallControlID);
		if (call != null) {
			boolean saveInCallList = true;
			STATUS oldCallStatus = call.getStatus();
			call.setAllNamesAndNummbers(callerIdName, callerIdNumber, calledIdName, calledIdNumber,
					displayableAddress);
			if (call.getStatus().equals(STATUS.CONNECTED)
					|| call.getStatus().equals(STATUS.HELD)
					|| call.getStatus().equals(STATUS.CONFERENCED)) {
				saveInCallList = false;
			}
			if(callStatus.equals(STATUS.CONFERENCED.name())) {
				call.setStatus(STATUS.CONFERENCED);
			} else if(callStatus.equals(STATUS.HELD.name())) {
				call.setStatus(STATUS.HELD);
			} else if (!call.getStatus().equals(STATUS.CONNECTED)) {
				call.setStatus(STATUS.CONNECTED);
				for (CallChangeListener listener : call.getListeners()) {
					listener.connected(call, saveInCallList);
				}
			}

		}
	}

	/**
	 * Callback aus der TapiDLL für beendete Anrufe auf einer beobachteten Leitung.
	 */
	private static void observedLineDisconnected(String callerIdName, String callerIdNumber,
			String calledIdName, String calledIdNumber, String displayableAddress, String lineCallOrigin, 
			String callStatus, String disconnect_art, long observedCallControlID) {
		Thread.currentThread().setName("TAPI DLL observedLineDisconnected CallBack");

		Call call = idKonnektorCallMap.get(observedCallControlID);

		if (call != null) {
			boolean saveInCallList = true;
			boolean wasConnected = true;
			STATUS oldCallStatus = call.getStatus();
			call.setAllNamesAndNummbers(callerIdName, callerIdNumber, calledIdName, calledIdNumber,
					displayableAddress);
			if (((call.getStatus().equals(STATUS.PROGRESS) || call.getStatus().equals(STATUS.PROCEEDING))
					&& call.getCalledIdNumber().trim().isEmpty())
					|| call.getStatus().equals(STATUS.CONFERENCEOWNER)
					|| call.getStatus().equals(STATUS.HELD)
					|| call.getStatus().equals(STATUS.HELDTRANSFER)) {
				saveInCallList = false;
			}
			if (call.getStatus().equals(STATUS.INCOMMING)
					|| call.getStatus().equals(STATUS.PROGRESS)
					|| call.getStatus().equals(STATUS.PROCEEDING)
					|| call.getStatus().equals(STATUS.RINGBACK)) {
				wasConnected = false;
			}
			

			call.setStatus(STATUS.DISCONNECTED);
			call.setDisconnect_art(DISCONNECT_ART.valueOf(disconnect_art));
			for (CallChangeListener listener : call.getListeners()) {
				listener.disconnected(call, saveInCallList, wasConnected);
			}
			// Call wieder aus der Liste löschen
			idKonnektorCallMap.remove(observedCallControlID);
		}
	}
	
	@Override
	public void setLineName(String lineName) {
		if(StringUtils.equals(this.lineName, lineName)){
			return;
		}
		this.lineName = lineName;
		if((lineName != null) && (!lineName.isEmpty())) {
			if (getAdressen().contains(lineName) && !setAddress(lineName)) {
				this.lineName = null;
			}
		}
	}
	
	@Override
	public boolean anrufen(String waehlbareNummer) {
		if(waehlbareNummer != null && !waehlbareNummer.isEmpty()) {
			if(connect(waehlbareNummer) != -1)  {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String getLineNummer(String lineName) {
		if(lineName == null) {
			return null;
		}
		return getLineNumber(lineName);
	}
	

	@Override
	public String getObservedTapiLineName(String directDialing) {
		for(String line : getAddresses())
		{
			String lineNumber = getLineNumber(line);
			if(lineNumber != null) {
				if(directDialing.equals(lineNumber)) {
					return line;
				}
			}
		}
		return null;
	}

	@Override 
	public boolean linieBeobachten(String lineName) {
		if(lineName != null && !lineName.isEmpty()) {
  		if(addLineToObservation(lineName)) {
  			log.info("Monitoring line: {}", lineName);
  			return true;
  		} else {
  			log.warn("Error monitoring line: {}", lineName);
  		}
		}
		return false;
	}
	
	@Override
	public boolean linieNichtBeobachten(String lineName) {
		if(lineName != null && !lineName.isEmpty()) {
			if(removeLineFromObservation(lineName)) {
				log.info("No longer monitoring line: {}", lineName);
				return true;
			}
		}
		return false;
	}
	
	
}
