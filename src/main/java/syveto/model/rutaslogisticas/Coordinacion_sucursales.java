/*
 * Holds one four-field record made of id, id_coordinacion, id_oficina and an orden value, with no
 * Date fields, so java.util.Date is not imported. Setters store values unchecked, and orden is an
 * int that defaults to 0, so any ordering among records is left to callers.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Coordinacion_sucursales implements GenericModel {
    
    public Coordinacion_sucursales()
    {
        
    }
    
    public Coordinacion_sucursales(int _id)
    {
        this();
        this.id = _id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_coordinacion(int id_coordinacion) {
        this.id_coordinacion = id_coordinacion;
    }

    public void setId_oficina(String id_oficina) {
        this.id_oficina = id_oficina;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public int getId() {
        return id;
    }

    public int getId_coordinacion() {
        return id_coordinacion;
    }

    public String getId_oficina() {
        // A null id_oficina comes back as an empty string.
        if (id_oficina == null) { return ""; }
        else { return id_oficina; }
    }

    public int getOrden() {
        return orden;
    }
    
    private int id;
    private int id_coordinacion;
    private String id_oficina;
    private int orden;
    
    
}//Fin Coordinacion_sucursales
