/*
 * Holds idcliente, rfc, razonsocial and idemp as a mutable bean. Setters store values with no
 * checks, and both String getters turn null into "", so callers never get null from them.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

public class Clientes implements GenericModel {
    private long idcliente;
    private String rfc;
    private String razonsocial;
    private int    idemp;

    public Clientes() {}

    /**
     * Only idcliente is set. For example, new Clientes(7) gives getIdcliente() 7, getIdemp() 0 and
     * getRfc() "".
     */
    public Clientes( long idcliente ) {
        this();
        this.idcliente = idcliente;
    }

    public void setIdcliente( long idcliente ){
        this.idcliente = idcliente;
    }

    public void setRfc( String rfc ){
        this.rfc = rfc;
    }

    public void setRazonsocial( String razonsocial ){
        this.razonsocial = razonsocial;
    }

    public void setIdemp( int idemp ){
        this.idemp = idemp;
    }

    public long getIdcliente(){
        return this.idcliente;
    }

    public String getRfc(){
        if( this.rfc == null ) return "";
        return this.rfc;
    }

    public String getRazonsocial(){
        if( this.razonsocial == null ) return "";
        return this.razonsocial;
    }

    public int getIdemp(){
        return this.idemp;
    }
}
