/*
 * Pairs one idusuario with one idcliente in a mutable bean with no validation. Both are long and
 * default to 0. The two-argument constructor fills them in that order, so swapped arguments
 * silently swap the ids.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

public class Ejecutivocliente implements GenericModel {
    private long idusuario;
    private long idcliente;

    public Ejecutivocliente() {}

    public Ejecutivocliente( long idusuario, long idcliente ) {
        this();
        this.idusuario = idusuario;
        this.idcliente = idcliente;
    }

    public void setIdusuario( long idusuario ){
        this.idusuario = idusuario;
    }

    public void setIdcliente( long idcliente ){
        this.idcliente = idcliente;
    }

    public long getIdusuario(){
        return this.idusuario;
    }

    public long getIdcliente(){
        return this.idcliente;
    }
}
