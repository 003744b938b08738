/*
 * Two-field bean with an int key and a name. Only the key is set by the keyed constructor, and
 * getNombre reports a null name as an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Faltantemotivos implements GenericModel{

    private int idmotivo;
    private String nombre;

    public Faltantemotivos() {
    }
    public Faltantemotivos(int pKey) {
        this();
        this.idmotivo =  pKey;
    }
    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getIdmotivo() {
        return idmotivo;
    }
    public String getNombre() {
        if( this.nombre == null ) return "";
        return nombre;
    }
    
}
