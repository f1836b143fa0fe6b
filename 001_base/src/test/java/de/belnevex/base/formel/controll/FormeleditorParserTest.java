package de.belnevex.base.formel.controll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.Formelparameter;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.ui.AscFormeleditorController;
import de.belnevex.base.multilingual.NullTranslator;

import java.util.List;

import org.junit.jupiter.api.Test;

class FormeleditorParserTest {

	private final NullTranslator translator = new NullTranslator();
	private final AscFormeleditorController controller = new AscFormeleditorController();
	private final FormeleditorParser parser = new FormeleditorParser(controller, translator);

	private static Formelparameter parameter(String name, DatatypeObjectInterface wert) {
		Formelparameter parameter = new Formelparameter(wert);
		parameter.setNameUnique(name);
		return parameter;
	}

	/** Wert als Text, ein Fehler als Name seiner Exception und ihr Text */
	private String eval(String formel) {
		List<FormelparameterInterface> parameter = List.of(parameter("preis", new Dezimalzahl(2.5)), parameter("menge", new Ganzzahl(4)));
		DatatypeObjectInterface ergebnis = parser.getResult(formel, translator, parameter, controller.getAllNodeDecoder(translator));
		if (ergebnis instanceof DatatypeException) {
			DatatypeException fehler = (DatatypeException) ergebnis;
			return fehler.getValue().getClass().getSimpleName() + ": " + fehler.getMessage();
		}
		return String.valueOf(ergebnis.getValue());
	}

	private void assertAll(String[][] faelle) {
		for (String[] fall : faelle) {
			assertEquals(fall[1], eval(fall[0]), fall[0]);
		}
	}

	private void assertFehler(String formel, String exception, String text) {
		String ergebnis = eval(formel);
		assertTrue(ergebnis.startsWith(exception + ": ") && ergebnis.contains(text), formel + " -> " + ergebnis);
	}

	@Test
	void parsesAndEvaluatesFormulaWithFunctionAndParameters() throws Exception {
		assertEquals("11.9", eval("ROUND(#preis * #menge * (1 + 19%); 2)"));
		Formel formel = parser.parse("2+3*4");
		Node wurzel = formel.getTree(formel, formel, true);
		assertEquals("+", wurzel.getFormelteil().getNameUnique());
		assertEquals("*", wurzel.getChild(1).getFormelteil().getNameUnique());
	}

	@Test
	void arithmeticComparisonAndText() {
		assertAll(new String[][] {
			{"2+3*4", "14"}, {"(2+3)*4", "20"}, {"3*(-2)", "-6"}, {"2*-3", "-6"}, {"-2", "-2"}, {"10-2-3", "5"},
			{"7/2", "3.5"}, {"2^10", "1024"}, {"1.5E-3", "0.0015"}, {"10%*50", "5.0"},
			{"1>=2", "false"}, {"2>=2", "true"}, {"1<>2", "true"}, {"1<2", "true"}, {"\"a\"=\"a\"", "true"},
			{"\"a\"&\"b\"", "ab"}, {"\"Summe: \"&(1+2)", "Summe: 3"}, {"\"x>=y\"", "x>=y"},
		});
	}

	@Test
	void mathematicalFunctions() {
		assertAll(new String[][] {
			{"ROUND(2.456;2)", "2.46"}, {"ROUNDUP(-1.5;0)", "-2"}, {"ROUNDUP(1.2;0)", "2"}, {"ROUNDDOWN(1.8;0)", "1"},
			{"SUM(1;2;3)", "6.0"}, {"AVERAGE(1;2;3;4)", "2.5"}, {"AVERAGE(-1;1)", "0.0"}, {"AVERAGE(0;0)", "0.0"},
			{"MIN(3;1;2)", "1.0"}, {"MAX(3;1;2)", "3.0"}, {"MOD(7;3)", "1"}, {"ROOT(8;3)", "2.0"}, {"SQRT(16)", "4.0"},
			{"DEC2HEX(255)", "FF"}, {"HEX2DEC(\"FF\")", "255"}, {"HEX2DEC(10)", "16"}, {"DEC2OCT(8)", "10"}, {"OCT2DEC(173)", "123"},
		});
	}

	@Test
	void roundsRemaindersAndPowersExactly() {
		assertAll(new String[][] {
			{"ROUND(1.005;2)", "1.01"}, {"ROUNDDOWN(0.57;2)", "0.57"}, {"ROUNDUP(0.07;2)", "0.07"}, {"MOD(5.5;3.25)", "2.25"}, {"2^-1", "0.5"},
			{"HEX2DEC(\"FFFFFFFF\")", "4294967295"}, {"OCT2DEC(\"77777777777\")", "8589934591"}, {"TEXT(12345678901234567;\"0\")", "12345678901234567"},
		});
	}

	@Test
	void textFunctions() {
		assertAll(new String[][] {
			{"LEFT(\"Hallo\";2)", "Ha"}, {"MID(\"Hallo\";2;3)", "all"}, {"RIGHT(\"Hallo\";3)", "llo"}, {"LEN(\"Hallo\")", "5"},
			{"FIND(\"l\";\"Hallo\")", "3"}, {"SEARCH(\"L\";\"Hallo\")", "3"}, {"SUBSTITUTE(\"Hallo\";\"l\";\"L\")", "HaLLo"},
			{"TRIM(\"  a  \")", "a"}, {"TEXT(3.14159;\"0.00\")", "3.14"}, {"VALUE(\"42\")", "42"},
		});
	}

	@Test
	void logicalFunctions() {
		assertAll(new String[][] {
			{"AND(1;true)", "true"}, {"AND(1;0)", "false"}, {"OR(0;false)", "false"}, {"OR(0;1)", "true"}, {"NOT(true)", "false"},
			{"IF(1>2;\"ja\";\"nein\")", "nein"}, {"IF(2>1;\"ja\";\"nein\")", "ja"}, {"IF(0;1)", "false"},
			{"COUNTIF(LIST(1;5;7);\">=5\")", "2"}, {"COUNTIF(LIST(1;5;7);\">0\")", "3"}, {"COUNTIF(LIST(\"a\";\"b\";\"a\");\"a\")", "2"},
			{"ISEMPTY()", "true"}, {"ISEMPTY(\"\")", "true"}, {"ISEMPTY(1)", "false"}, {"ISNUMBER(1)", "true"}, {"ISNUMBER(\"1\")", "false"},
			{"ISERROR(1/0)", "true"}, {"ISERROR(1)", "false"},
		});
	}

	@Test
	void errorsGiveTheirOwnException() {
		assertFehler("1/0-3", "DivisionWithZeroException", "0");
		assertFehler("3-1/0", "DivisionWithZeroException", "0");
		assertFehler("LEN(1/0)", "DivisionWithZeroException", "0");
		assertFehler("NOT(1/0)", "DivisionWithZeroException", "0");
		assertFehler("(2+3", "InvalidNumberOfBrackets", "schließende");
		assertFehler("2+3)", "InvalidNumberOfBrackets", "öffnende");
		assertFehler("#preis*#rabatt", "MissingParameterException", "rabatt");
		assertFehler("(#rabatt)", "MissingParameterException", "rabatt");
		assertFehler("SQRT(1;2)", "InvalidNumbersOfAttributesException", "SQRT");
		assertFehler("IF()", "InvalidNumbersOfAttributesException", "IF");
		assertFehler("SQRT(\"a\")", "InvalidFunctionAttributeTypeException", "SQRT");
		assertFehler("ROUNDUP(1.5;\"a\")", "InvalidFunctionAttributeTypeException", "ROUNDUP");
		assertFehler("VALUE(\"abc\")", "InvalidFunctionAttributeTypeException", "VALUE");
		assertFehler("1>=\"a\"", "InvalidOperationAttributeTypeException", ">=");
		assertFehler("RIGHT(\"Hallo\";-1)", "", "RIGHT");
		assertFehler("", "", "keine Formel");
	}
}
