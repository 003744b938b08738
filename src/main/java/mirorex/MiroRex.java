/*
 * Prints the version, author and last-change date taken from Version to standard output, one
 * labelled line each.
 */
package mirorex;

import mx.com.syveto.mirorex.version.Version;

public class MiroRex {
    public static void main(String[] args) {
        System.out.println("Versión     " + Version.version());
        System.out.println("Autor       " + Version.autor());
        System.out.println("Fecha       " + Version.fechaUltimaMod());
    }
}
