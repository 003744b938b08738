/*
 * Holds one record of id, usuario, password, nombre, an int tipo, estatus and idempresa. Setters
 * store values unchanged, and the three String getters return "" in place of null.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

public class Usuarios implements GenericModel {
    private long id;
    private String usuario;
    private String password;
    private String nombre;
    private int tipo;
    private int estatus;
    private int idempresa;

    public Usuarios() {}

    /**
     * Only id is set; tipo, estatus and idempresa stay 0, so code reading them should allow that 0
     * may mean never set.
     */
    public Usuarios( long id ) {
        this();
        this.id = id;
    }

    public void setId( long id ){
        this.id = id;
    }

    public void setUsuario( String usuario ){
        this.usuario = usuario;
    }

    /**
     * The password String is stored and returned exactly as passed, and this class neither
     * transforms nor compares it.
     */
    public void setPassword( String password ){
        this.password = password;
    }

    public void setNombre( String nombre ){
        this.nombre = nombre;
    }

    public void setTipo( int tipo ){
        this.tipo = tipo;
    }

    public void setEstatus( int estatus ){
        this.estatus = estatus;
    }

    public void setIdempresa( int idempresa ){
        this.idempresa = idempresa;
    }

    public long getId(){
        return this.id;
    }

    public String getUsuario(){
        if( this.usuario == null ) return "";
        return this.usuario;
    }

    public String getPassword(){
        if( this.password == null ) return "";
        return this.password;
    }

    public String getNombre(){
        if( this.nombre == null ) return "";
        return this.nombre;
    }

    public int getTipo(){
        return this.tipo;
    }

    public int getEstatus(){
        return this.estatus;
    }

    public int getIdempresa(){
        return this.idempresa;
    }
}
