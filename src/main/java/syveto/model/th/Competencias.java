/*
 * Minimal mutable holder pairing a long idcompetencia with a nombre. The key constructor sets only
 * the id, and getNombre returns "" instead of null.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Competencias  implements GenericModel {

    private long idcompetencia;
    private String nombre;
    public Competencias() {
    }

public Competencias(long idcompetencia) {
  this();
  this.idcompetencia = idcompetencia;
}

    public void setIdcompetencia(long idcompetencia) {
        this.idcompetencia = idcompetencia;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public long getIdcompetencia() {
        return idcompetencia;
    }

    public String getNombre() {
        if(nombre == null)
            return "";
        return nombre;
    }
}
