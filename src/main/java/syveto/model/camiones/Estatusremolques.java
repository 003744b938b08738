/*
 * Two-field bean pairing an int key with a name. The keyed constructor sets only the key, and
 * getNombre reports a null name as an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Estatusremolques implements GenericModel{

    private int idestatusremolques;
    private String nombre;

    public Estatusremolques() {
    }
    public Estatusremolques(int pKey) {
        this();
        this.idestatusremolques =  pKey;
    }
    public void setIdestatusremolques(int idestatusremolques) {
        this.idestatusremolques = idestatusremolques;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getIdestatusremolques() {
        return idestatusremolques;
    }
    public String getNombre() {
        if( this.nombre == null ) return "";
        return nombre;
    }
    
}
