/*
 * Holds one seven-field record whose int fields, including tipo_unidad and id_ruta, are stored by
 * plain setters and read by plain getters with no range checks, defaulting to 0. id_oficina is the
 * only String, and its getter maps null to an empty string. fecha_mod is returned as the same Date
 * reference that was set.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Coordinacion implements GenericModel {
    
    public Coordinacion()
    {
        
    }
    
    /**
     * The parameter has the same name as the field, so this.id_coordinacion is needed to reach the
     * field; without it the assignment would only rewrite the parameter.
     */
    public Coordinacion(int id_coordinacion)
    {
            this();
            this.id_coordinacion = id_coordinacion;
    }

    public void setId_coordinacion(int id_coordinacion) {
        this.id_coordinacion = id_coordinacion;
    }

    public void setTipo_unidad(int tipo_unidad) {
        this.tipo_unidad = tipo_unidad;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setId_ruta(int id_ruta) {
        this.id_ruta = id_ruta;
    }

    public void setId_oficina(String id_oficina) {
        this.id_oficina = id_oficina;
    }

    public void setId_personal(int id_personal) {
        this.id_personal = id_personal;
    }

    public void setFecha_mod(Date fecha_mod) {
        this.fecha_mod = fecha_mod;
    }

    public int getId_coordinacion() {
        return id_coordinacion;
    }

    public int getTipo_unidad() {
        return tipo_unidad;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getId_ruta() {
        return id_ruta;
    }

    public String getId_oficina() {
        if (id_oficina == null) { return ""; }
        else { return id_oficina; }
    }

    public int getId_personal() {
        return id_personal;
    }

    public Date getFecha_mod() {
        return fecha_mod;
    }
    
    private int id_coordinacion;
    private int tipo_unidad;
    private int estatus;
    private int id_ruta;
    private String id_oficina;
    private int id_personal;
    private Date fecha_mod;
    
}//Fin Coordinacion
