/*
 * Computes and checks Spanish tax identifiers by appending a control character. The first letter
 * chooses the scheme: a letter in lettersCif goes to the CIF digit algorithm, X, Y or Z goes to
 * the NIE rule, and anything else is treated as a DNI number. DNI and NIE both take their letter
 * from lettersNif at index number mod 23. Validation recomputes from the first eight characters
 * and compares the result with the whole input.
 */
package com.obveria.share;

/**
 * Calculo de NIF: DNI, CIF y NIE
 */
public class NifUtil {

    /**
     * Each NIE letter is replaced by its position here (X to 0, Y to 1, Z to 2) before the mod 23
     * step.
     */
    private static final String lettersNie = "XYZ";
    private static final String lettersCif = "ABCDEFGHJKLMNPQRSUVW";
    /**
     * CIF control digits 0 to 9 map to these letters by index when the first letter is in
     * cifLetter.
     */
    private static final String digitControlCif = "JABCDEFGHI";
    private static final String cifLetter = "KPQRSNW";
    /**
     * Has 23 letters, one for each remainder of mod 23.
     */
    private static final String lettersNif = "TRWAGMYFPDXBNJZSQVHLCKE";


    /**
     * Accepts an identifier with or without its control character and returns it uppercased with
     * the control character added; an empty input throws on substring.
     */
    public static String calculate(String nif) {
        String nifAux = nif.toUpperCase();
        String primera = nifAux.substring(0, 1);
        if (lettersCif.contains(primera)) {
            return calculateCif(nifAux);
        } else if (lettersNie.contains(primera)) {
            return calculateNie(nifAux);
        } else return calculateDni(nifAux);
    }

    /**
     * Returns true only when the input equals what calculate produces from its first eight
     * characters, so the input must have at least eight characters and its control character in
     * uppercase or lowercase.
     */
    public boolean isValid(String nif) {
        String nifAux = nif.toUpperCase();
        String primera = nifAux.substring(0, 1);
        if (lettersCif.contains(primera)) {
            return isCifValid(nifAux);
        } else if (lettersNie.contains(primera)) {
            return isNieValid(nifAux);
        } else return isDniValid(nifAux);
    }

    /**
     * For example, "12345678" gives 12345678 mod 23 = 14, and index 14 of lettersNif is Z, so the
     * result is "12345678Z".
     */
    private static String calculateDni(String nif) {
        String dni = "" + nif;
        // Short numbers are left-padded, so "123" becomes "00000123" before the letter is
        // computed.
        dni = completaCeros(dni, 8);

        // Drops an existing control letter when a full nine-character DNI is passed in.
        if (dni.length() == 9) dni = dni.substring(0, nif.length() - 1);
        return dni + calculateLetter(dni);
    }

    private static String calculateNie(String nif) {
        // A nine-character NIE has its control letter dropped first, so calculate works for inputs
        // with or without it.
        if (nif.length() == 9) nif = nif.substring(0, nif.length() - 1);

        String prefix = "";
        // For example, "X1234567" gives "01234567", and 1234567 mod 23 = 19 selects L, so the
        // result is "X1234567L".
        if (nif.startsWith("X")) prefix = nif.replace('X', '0');
        else if (nif.startsWith("Y")) prefix = nif.replace('Y', '1');
        else if (nif.startsWith("Z")) prefix = nif.replace('Z', '2');

        // The original letter is kept in the returned string; only the number used for the letter
        // calculation is changed.
        return nif + calculateLetter(prefix);
    }

    private boolean isDniValid(String nif) {
        // Only the first eight characters are used to recompute, so a wrong ninth character makes
        // the comparison fail.
        return nif.equals(calculateDni(nif.substring(0, 8)));
    }

    private boolean isNieValid(String nif) {
        return nif.equals(calculateNie(nif.substring(0, 8)));
    }

    private boolean isCifValid(String nif) {
        return nif.equals(calculateCif(nif.substring(0, 8)));
    }

    private static char calculateLetter(String prefix) {
        // Throws NumberFormatException if the prefix still contains a non-digit.
        return lettersNif.charAt(Integer.parseInt(prefix) % 23);
    }

    private static String calculateCif(String nif) {
        // Strips an existing control character from a full nine-character CIF before recomputing
        // it.
        if (nif.length() == 9) nif = nif.substring(0, nif.length() - 1);
        return nif + calculaDigitoControl(nif);
    }

    private static String calculaDigitoControl(String nif) {
        // The seven digits after the letter; positions here are 0-based, so even indexes are the
        // odd positions of the CIF.
        String entorno = nif.substring(1, 8);
        int digitoControl;
        String inicio = nif.substring(0, 1);
        int sumaPares = 0;

        // Digits at indexes 1, 3 and 5 are added as they are.
        for (int i = 1; i < entorno.length(); i += 2)
            sumaPares += Integer.parseInt("" + entorno.charAt(i));

        int sumaImpares = 0;
        // Digits at indexes 0, 2, 4 and 6 are doubled and their digits summed by posicionImpar.
        for (int i = 0; i < entorno.length(); i += 2)
            sumaImpares += posicionImpar("" + entorno.charAt(i));

        // For example, "A5881850" gives 8+1+5 = 14 and 1+7+7+0 = 15; 29 mod 10 = 9, so the control
        // digit is 10 - 9 = 1 and the result is "A58818501".
        digitoControl = 10 - (sumaPares + sumaImpares) % 10;
        // A sum ending in 0 would give 10, which is folded back to 0 so the digit stays in 0 to 9.
        if (digitoControl == 10) digitoControl = 0;

        // First letters in cifLetter get a letter from digitControlCif (digit 1 gives A); all
        // others get the digit itself.
        return cifLetter.contains(inicio) ? "" + digitControlCif.charAt(digitoControl) : "" + digitoControl;
    }

    private static int posicionImpar(String item) {
        // For example, 7 doubles to 14, and 1 + 4 gives 5; digits 0 to 4 just double.
        int doubled = Integer.parseInt(item) * 2;
        return (doubled / 10) + (doubled % 10);
    }

    private static String completaCeros(String number, int longitud) {
        String result = number;
        // Leaves strings already at or over longitud unchanged.
        while (result.length() < longitud)
            result = "0" + result;
        return result;
    }

}
