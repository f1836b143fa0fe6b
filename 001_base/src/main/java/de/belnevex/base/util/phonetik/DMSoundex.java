/*
 * Turns a word into a fixed-length string of digits so that spellings that sound alike, mostly
 * German ones, can be compared. mappting scans the lower-cased word letter by letter, joins runs
 * of letters into one unit and appends a code for each unit, with -1 marking a unit that is
 * dropped. getMappingCode removes those -1 markers and trims or pads the rest to codelaenge
 * characters. The compare methods build on that: isEquals and codeEqualsString compare such
 * strings for equality, and differenz counts the positions where two of them differ.
 */
package de.belnevex.base.util.phonetik;

public class DMSoundex {
	/**
	 * Vowel set read by isNextVocal; it includes the umlauts but not 'y' or 'ß'.
	 */
	private final String vokale = "aeiouäöü";
	/**
	 * Length of every string returned by getMappingCode, counted in characters, so a two-digit
	 * code such as 54 fills two places.
	 */
	private final int codelaenge = 6;
	
	/**
	 * Builds the raw code string with no trimming or padding; -1 entries are still present, and a
	 * null word throws a NullPointerException at toLowerCase. Example "Müller": the buffer is
	 * "#müller*", and m gives 6, ü not first gives -1, each l gives 8, e gives -1 and r before '*'
	 * gives 9, so the result is "6-188-19".
	 */
	protected String mappting(String wort){
		StringBuffer mappingCode = new StringBuffer();
		StringBuffer buff = new StringBuffer();
		// The '#' in front and the '*' at the end mean charAt(i+1) is always inside the buffer.
		// Deeper look-ahead such as charAt(i+2) is guarded by checks like i<buff.length()-2.
		buff.append("#");
		buff.append(wort.toLowerCase());
		buff.append("*");
		// Index 1 is the first real letter, which is why "i==1" tests mean the start of the word.
		// A case that matches a letter group moves i forward itself, and the loop's i++ then steps
		// past the whole group. An empty word makes no passes and returns "".
		for(int i=1; i<buff.length()-1; i++){
			switch (buff.charAt(i)) {
			case 'a':
				// At the start, a lone 'a' and the pairs ai, aj, ay and au all give 0; for a pair,
				// both letters are used up.
				if(i==1){
					if(buff.charAt(i+1)=='i' ||	buff.charAt(i+1)=='j' ||	buff.charAt(i+1)=='y' ||	buff.charAt(i+1)=='u'){
						mappingCode.append(0);
						i++;
					}
					else {
						mappingCode.append(0);
					}
				} else{
					// Inside the word, ai, aj, ay and au give a code only when a vowel follows
					// them: 7 for au, 1 for the others. Otherwise they give -1. In both cases the
					// second letter is skipped.
					if(buff.charAt(i+1)=='i' ||	buff.charAt(i+1)=='j' ||	buff.charAt(i+1)=='y' ||	buff.charAt(i+1)=='u'){
						if(i<buff.length()-2 && isNextVocal(buff, i+1)){
							if(buff.charAt(i+1)=='u'){
								mappingCode.append(7);
							} else {
								mappingCode.append(1);
							}
						} else{
							mappingCode.append(-1);
						}
						i++;
					} else{
						mappingCode.append(-1);
					}
				}
				break;
			case 'b':
				mappingCode.append(7);
				break;
			case 'c':
				// Longest match first: csz and czs use three letters and cs or cz use two, all
				// giving 4.
				if(buff.charAt(i+1)=='s' ||	buff.charAt(i+1)=='z'){
					if(i<buff.length()-2 && buff.charAt(i+1)=='s' && buff.charAt(i+2)=='z'){
						mappingCode.append(4);
						i+=2;
					} else if(i<buff.length()-2 && buff.charAt(i+1)=='z' && buff.charAt(i+2)=='s'){
						mappingCode.append(4);
						i+=2;
					} else{
						mappingCode.append(4);
						i++;
					}
				} else if(buff.charAt(i+1)=='h' || buff.charAt(i+1)=='k'){
					// ch or ck at the start gives 5 even when followed by 's'; later in the word
					// "chs" gives 54 and uses three letters.
					if(i==1){
						if(i<buff.length()-2 && buff.charAt(i+1)=='h' && buff.charAt(i+2)=='s'){
							mappingCode.append(5);
							i+=2;
						}else{
							mappingCode.append(5);
							i++;
						}
					}
					else{
						if(i<buff.length()-2 && buff.charAt(i+1)=='h' && buff.charAt(i+2)=='s'){
							mappingCode.append(54);
							i+=2;
						}else{
							mappingCode.append(5);
							i++;
						}
					}
				}else{
					mappingCode.append(5);
				}
				break;
			case 'd':
				// dr, ds or dz always give a single 4. A third letter is also used when it forms
				// drz, drs, dsh, dsz, dzh or dzs, so "drs" uses three letters.
				if(buff.charAt(i+1)=='r' ||	buff.charAt(i+1)=='s' ||	buff.charAt(i+1)=='z'){
					if(i<buff.length()-2){
						if(buff.charAt(i+1)=='r'){
							if(buff.charAt(i+2)=='z' || buff.charAt(i+2)=='s'){
								i++;
							}
						}else if(buff.charAt(i+1)=='s'){
							if(buff.charAt(i+2)=='h' || buff.charAt(i+2)=='z'){
								i++;
							}
						}else if (buff.charAt(i+1)=='z'){
							if(buff.charAt(i+2)=='h' || buff.charAt(i+2)=='s'){
								i++;
							}
						}
					}
					i++;
					mappingCode.append(4);
				} else{
					// "dt" counts as one 3.
					if(buff.charAt(i+1)=='t'){
						i++;
					}
					mappingCode.append(3);
				}
				break;
			case 'e':
				if((buff.charAt(i+1)=='i' || buff.charAt(i+1)=='j' || buff.charAt(i+1)=='y')){
					if(i==1){
						mappingCode.append(0);
					} else if (isNextVocal(buff, i+1)){
						mappingCode.append(1);
					} else{
						mappingCode.append(-1);
					}
					i++;
				} else if(buff.charAt(i+1) == 'u'){
					if(i==1 || isNextVocal(buff, i+1)){
						mappingCode.append(1);
						i++;
					}
				} else{
					if(i==1){
						mappingCode.append(0);
					} else{
						mappingCode.append(-1);
					}
				}
				break;
			case 'f':
				if(buff.charAt(i+1)=='b'){
					i++;
				}
				mappingCode.append(7);
				break;
			case 'g':
				mappingCode.append(5);
				break;
			case 'h':
				// 'h' keeps its code only at the start or before a vowel; isNextVocal(buff, i)
				// reads the letter after the 'h', which can be the '*'.
				if(i==1 || isNextVocal(buff, i)){
					mappingCode.append(5);
				}else{
					mappingCode.append(-1);
				}
				break;
			case 'i':
				// An 'i' followed by a vowel is taken as one unit with that vowel: 1 at the start,
				// otherwise -1.
				if(buff.charAt(i+1)=='a' || buff.charAt(i+1)=='e' || buff.charAt(i+1)=='o' || buff.charAt(i+1)=='u'){
					if(i==1){
						mappingCode.append(1);
					} else{
						mappingCode.append(-1);
					}
					i++;
				}else{
					if(i==1){
						mappingCode.append(0);
					} else{
						mappingCode.append(-1);
					}
				}
				break;
			case 'j':
				if(i==1){
					mappingCode.append(1);
				}else{
					mappingCode.append(-1);
				}
				break;
			case 'k':
				if(i==1){
					// At the start, ks and kh give just 5. Later in the word, "ks" gives 54 and
					// "kh" gives 5.
					if(buff.charAt(i+1)=='s' || buff.charAt(i+1)=='h'){
						i++;
					}
					mappingCode.append(5);
				} else{
					if(buff.charAt(i+1)=='s'){
						mappingCode.append(54);
						i++;
					} else if(buff.charAt(i+1)=='h'){
						mappingCode.append(5);
						i++;
					} else{
						mappingCode.append(5);
					}
				}
				break;
			case 'l':
				mappingCode.append(8);
				break;
			case 'm':
				// Inside the word, the pairs mn and nm give 66 as one unit; at the start only the
				// first letter is coded.
				if(i!=1 && buff.charAt(i+1)=='n'){
					mappingCode.append(66);
					i++;
				} else {
					mappingCode.append(6);
				}
				break;
			case 'n':
				if(i!=1 && buff.charAt(i+1)=='m'){
					mappingCode.append(66);
					i++;
				} else {
					mappingCode.append(6);
				}
				break;
			case 'o':
				// Same rule as for e and u followed by i, j or y: 0 at the start, 1 before a
				// vowel, else -1. The second letter is always used up.
				if(buff.charAt(i+1)=='i' || buff.charAt(i+1)=='j' || buff.charAt(i+1)=='y'){
					if(i==1){
						mappingCode.append(0);
					}else if(i < buff.length()-2 && isNextVocal(buff, i+1)){
						mappingCode.append(1);
					}else{
						mappingCode.append(-1);
					}
					i++;
				}else{
					if(i==1){
						mappingCode.append(0);
					}else{
						mappingCode.append(-1);
					}
				}
				break;
			case 'p':
				// pf and ph give one 7, just as fb does.
				if(buff.charAt(i+1)=='f' || buff.charAt(i+1)=='h'){
					i++;
				}
				mappingCode.append(7);
				break;
			case 'q':
				mappingCode.append(5);
				break;
			case 'r':
				// rz and rs give the two digits 94 from one unit.
				if (buff.charAt(i+1)=='z' || buff.charAt(i+1)=='s'){
					mappingCode.append(94);
					i++;
				} else{
					mappingCode.append(9);
				}
				break;
			case 's':
				// The 's' clusters are matched longest first. At the start, a cluster that runs
				// into t or d gives 2; elsewhere it gives 43 when it ends in t or d and 4 when a
				// further sh/ch/sch follows. Example "Schmidt": "sch" does not end in t or d, so
				// it gives 4 and uses three letters. m gives 6, i gives -1, and "dt" gives 3, so
				// the result is "46-13".
				if(buff.charAt(i+1)=='h'){
					if(i < buff.length()-2 && buff.charAt(i+2)=='t'){
						if(i < buff.length()-4 && buff.charAt(i+4)=='h' && (buff.charAt(i+3)=='c' || buff.charAt(i+3)=='s')){
							if(i==1)mappingCode.append(2);
							else mappingCode.append(4);
							i+=4;
						} else{
							if(i==1)mappingCode.append(2);
							else mappingCode.append(43);
							i+=2;
						}
					} else if(i < buff.length()-3 && buff.charAt(i+2)=='c' && buff.charAt(i+3)=='h'){
						if(i==1)mappingCode.append(2);
						else mappingCode.append(4);
						i+=3;
					} else if(i < buff.length()-2 && buff.charAt(i+2)=='d'){
						if(i==1)mappingCode.append(2);
						else mappingCode.append(43);
						i+=2;
					} else{
						mappingCode.append(4);
						i++;
					}
				}else if(buff.charAt(i+1)=='c'){
					// sch followed by t and then sch, sh or ch is taken as one unit of up to seven
					// letters.
					if(i < buff.length()-2 &&buff.charAt(i+2)=='h'){
						if(i < buff.length()-3 && buff.charAt(i+3)=='t'){
							if(i < buff.length()-6 && buff.charAt(i+4)=='s' && buff.charAt(i+5) == 'c' && buff.charAt(i+6)=='h'){
								if(i==1) mappingCode.append(2);
								else mappingCode.append(4);
								i+=6;
							} else if(i < buff.length()-5 && buff.charAt(i+4)=='s' && buff.charAt(i+5) == 'h'){
								if(i==1) mappingCode.append(2);
								else mappingCode.append(4);
								i+=5;
							}  else if(i < buff.length()-5 && buff.charAt(i+4)=='c' && buff.charAt(i+5) == 'h'){
								if(i==1) mappingCode.append(2);
								else mappingCode.append(4);
								i+=5;
							} else{
								if(i==1) mappingCode.append(2);
								else mappingCode.append(43);
								i+=3;
							}
						} else if(i < buff.length()-3 && buff.charAt(i+3)=='d'){
							if(i==1) mappingCode.append(2);
							else mappingCode.append(43);
							i+=3;
						} else {
							// A plain "sch" gives 4 at any position, including the start.
							mappingCode.append(4);
							i+=2;
						}
					} else{
						if(i==1) mappingCode.append(2);
						else mappingCode.append(4);
						i++;
					}
				}else if(buff.charAt(i+1)=='t'){
					if(i < buff.length()-3 && buff.charAt(i+2)=='c' && buff.charAt(i+3)=='h'){
						if(i==1) mappingCode.append(2);
						else mappingCode.append(4);
						i+=3;
					} else if(i < buff.length()-3 && buff.charAt(i+2)=='r' && (buff.charAt(i+3)=='s' || buff.charAt(i+3)=='z')){
						if(i==1) mappingCode.append(2);
						else mappingCode.append(4);
						i+=3;
					} else if(i < buff.length()-4 && buff.charAt(i+2)=='s' && buff.charAt(i+3)=='c' && buff.charAt(i+4)=='h'){
						if(i==1) mappingCode.append(2);
						else mappingCode.append(4);
						i+=4;
					} else if(i < buff.length()-3 && buff.charAt(i+2)=='s' && buff.charAt(i+3)=='h'){
						if(i==1) mappingCode.append(2);
						else mappingCode.append(4);
						i+=3;
					} else{
						if(i==1) mappingCode.append(2);
						else mappingCode.append(43);
						i++;
					}
				}else if(buff.charAt(i+1)=='z'){
					if(i<buff.length()-3 && buff.charAt(i+2) == 'c' && (buff.charAt(i+3)=='z' || buff.charAt(i+3) == 's')){
						if(i==1)mappingCode.append(2);
						else mappingCode.append(4);
						i+=3;
					} else if(i < buff.length()-2 && (buff.charAt(i+2)=='t' || buff.charAt(i+2)=='d')){
						if(i==1) mappingCode.append(2);
						else mappingCode.append(43);
						i+=2;
					} else{
						mappingCode.append(4);
						i++;
					}
				}else if(buff.charAt(i+1)=='d'){
					if(i==1)mappingCode.append(2);
					else mappingCode.append(43);
					i++;
				} else {
					// A single 's' gives 4.
					mappingCode.append(4);

				}
				break;
			case 't':
				// All t-clusters give 4 apart from th, and tr not followed by s or z, which give
				// 3. In that tr case only the 't' is used, so the 'r' is coded on the next pass.
				if(buff.charAt(i+1)=='h'){
					mappingCode.append(3);
					i++;
				}else if(buff.charAt(i+1) == 'c' || buff.charAt(i+1) == 't' || buff.charAt(i+1) == 'r' || buff.charAt(i+1) == 's' || buff.charAt(i+1) == 'z'){
					if(buff.charAt(i+1) == 'c'){
						if(i<buff.length()-2){
							if(buff.charAt(i+2)=='h'){
								i+=2;
							}else{
								i++;
							}
						}else{
							i++;
						}
						mappingCode.append(4);
					}else if(buff.charAt(i+1) == 'z'){
						if(i<buff.length()-2){
							if(buff.charAt(i+2)=='s'){
								i+=2;
							}else{
								i++;
							}
						}else{
							i++;
						}
						mappingCode.append(4);
					} else if(buff.charAt(i+1) == 't'){
						// tt followed by sch, ch, sz, s or z is used up as one unit.
						if(i < buff.length()-4 && buff.charAt(i+2)=='s' && buff.charAt(i+3)=='c'&& buff.charAt(i+4)=='h'){
							i+=4;
						} else if(i < buff.length()-3 && buff.charAt(i+2) =='c' && buff.charAt(i+3)=='h'){
							i+=3;
						}else if (i < buff.length()-3 && buff.charAt(i+2) == 's' && buff.charAt(i+3) == 'z'){
							i+=3;
						}else if (i < buff.length()-2 && (buff.charAt(i+2) == 's' || buff.charAt(i+2) == 'z')){
							i+=2;
						}
						mappingCode.append(4);
					} else if (buff.charAt(i+1) == 'r'){
						if (i < buff.length()-2 && (buff.charAt(i+2) == 's' || buff.charAt(i+2) == 'z')){
							mappingCode.append(4);
							i+=2;
						}else{
							mappingCode.append(3);
						}
					}else if (buff.charAt(i+1) == 's'){
						if (i < buff.length()-3 && buff.charAt(i+2) == 'c' && buff.charAt(i+3) =='h'){
							i+=3;
						}else if(i < buff.length()-2 && (buff.charAt(i+2)=='z' || buff.charAt(i+2) == 'h')){
							i+=2;
						}else{
							i++;
						}
						mappingCode.append(4);
					}
					
				} else{
					mappingCode.append(3);
				}
				break;
			case 'u':
				if(buff.charAt(i+1)=='i' || buff.charAt(i+1)=='j' || buff.charAt(i+1)=='y'){
					if(i==1){
						mappingCode.append(0);
					}else if(i < buff.length()-2 && isNextVocal(buff, i+1)){
						mappingCode.append(1);
					}else{
						mappingCode.append(-1);
					}
					i++;
				}else{
					if(i==1){
						// 'ue' is treated as one vowel, so the 'e' is skipped.
						if(buff.charAt(i+1)=='e'){
							i++;
						}
						mappingCode.append(0);
					}else{
						if(buff.charAt(i+1)=='e'){
							i++;
						}
						mappingCode.append(-1);
					}
				}
				break;
			case 'v':
				mappingCode.append(7);
				break;
			case 'w':
				mappingCode.append(7);
				break;
			case 'x':
				// Except at the start, x gives the same 54 as ks.
				if(i==1){
					mappingCode.append(5);
				}else{
					mappingCode.append(54);
				}
				break;
			case 'y':
				if(i==1){
					mappingCode.append(1);
				} else{
					mappingCode.append(-1);
				}
				break;
			case 'z':
				// zd, zh and zs clusters work like the matching 's' ones: 2 at the start when the
				// cluster counts as one sibilant plus d, 43 for that case elsewhere, and 4
				// otherwise.
				if(buff.charAt(i+1)=='d'){
					if(i<buff.length()-3 && buff.charAt(i+2) == 'z' && buff.charAt(i+3)=='h'){
						if(i==1) mappingCode.append(2);
						else mappingCode.append(4);
						i+=3;
					}else if(i<buff.length()-2 && buff.charAt(i+2) == 'z'){
						if(i==1) mappingCode.append(2);
						else mappingCode.append(4);
						i+=2;
					} else{
						if(i==1) mappingCode.append(2);
						else mappingCode.append(43);
						i++;
					}
				}else if(buff.charAt(i+1)=='h'){
					if(i < buff.length()-4 && buff.charAt(i+2) == 'd' && buff.charAt(i+3) == 'z' && buff.charAt(i+4) == 'h'){
						if(i==1)mappingCode.append(2);
						else mappingCode.append(4);
						i+=4;
					}else if(i<buff.length()-2 && buff.charAt(i+2)=='d'){
						if(i==1)mappingCode.append(2);
						else mappingCode.append(43);
						i+=2;
					} else{
						mappingCode.append(4);
						i++;
					}
					
				}else if (buff.charAt(i+1)=='s'){
					if(i<buff.length()-3 && buff.charAt(i+2)=='c' && buff.charAt(i+3)=='h'){
						i+=3;
					}else if(i<buff.length()-2 && buff.charAt(i+2) == 'h'){
						i+=2;
					}else{
						i++;
					}
					mappingCode.append(4);
				} else{
					mappingCode.append(4);
				}
				break;
			case 'ä':
				if(i==1){
					mappingCode.append(0);
				} else{
					mappingCode.append(-1);
				}
				break;
			case 'ö':
				if(i==1){
					mappingCode.append(0);
				} else{
					mappingCode.append(-1);
				}
				break;
			case 'ü':
				if(i==1){
					mappingCode.append(0);
				} else{
					mappingCode.append(-1);
				}
				break;
			case 'ß':
				if(i==1){
					mappingCode.append(0);
				} else{
					// ß is spelled ss, so it gets the code of two s
					mappingCode.append(44);
				}
				break;

			// Digits, spaces, punctuation and any other letter not listed give -1 and so are
			// dropped later.
			default:
				mappingCode.append(-1);
				break;
			}
		}
		return mappingCode.toString();
	}
	
	public boolean isNextVocal(StringBuffer sb, int index){
		// Looks at the character after index, not at index itself; a caller must pass index+1
		// within the buffer, which the '*' at the end gives in mappting.
		if( vokale.indexOf(sb.charAt(index+1)) != -1){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Example: "Müller" gives "6-188-19" from mappting; without the markers that is "6889", and
	 * padding makes it "688900". An empty string gives "000000".
	 */
	public String getMappingCode(String s){
		String ret = mappting(s);
		// The digit codes never contain '-', so only the -1 markers are removed.
		ret = ret.replace("-1", ""); //Eleminiere alle unwichtigen Codes.
		if(ret.length() == codelaenge){
			return ret;
		} else if(ret.length() > codelaenge){
			return ret.substring(0, codelaenge);
		} else{
			StringBuffer sb = new StringBuffer();
			sb.append(ret);
			// Pads with '0' until the result is codelaenge characters long.
			for(int i=0; i<codelaenge-ret.length(); i++){
				sb.append(0);
			}
			return sb.toString();
		}
	}
	
	/**
	 * The first argument must already be a finished code from getMappingCode; otherwise the
	 * lengths differ and the result is false.
	 */
	public boolean codeEqualsString(String code, String string){
		return code.equals(getMappingCode(string));
	}
	
	public boolean isEquals(String s1, String s2){
		return getMappingCode(s1).equals(getMappingCode(s2));
	}
	
	boolean isCodeEquals(String code1, String code2){
		return code1.equals(code2);
	}
	
	/**
	 * Compares character by character over the length of the shorter code; extra characters in the
	 * longer one are not counted. Example: "688900" and "688100" give 1.
	 */
	public int differenz(String code1, String code2){
		int diffCounter = 0;
		int length = ((code1.length()>code2.length())?code2.length():code1.length());
		for(int i= 0; i<length; i++){
			if(code1.charAt(i) != code2.charAt(i))diffCounter++;
		}
		return diffCounter;
	}

}
