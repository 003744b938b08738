/*
 * Holds one six-field record behind plain setters and getters with no checks. The int fields start
 * at 0, and the two Date fields, fechamod and horamod, start at null. The two Dates are kept as
 * separate references and nothing merges them into one value.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Confirmaciones_asignacion implements GenericModel {
    
    public Confirmaciones_asignacion()
    {
        
    }
    
    /**
     * Assigns only id after this(); nombre stays null until setNombre is called.
     */
    public Confirmaciones_asignacion(int _id)
    {
        this();
        this.id = _id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        // A null nombre is returned as an empty string.
        if (nombre == null) { return ""; }
        else { return nombre; }
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    private int id;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    
}//Fin  Confirmaciones_asignacion
