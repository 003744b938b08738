/*
 * Holds one record of seven int ids, an observaciones text and two Dates, fechamod and horamod,
 * through setters and getters that store and return values without checks. Unlike the single-id
 * constructors of most models here, its second constructor fills five fields at once.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_eliminadas implements GenericModel {
    
private int idunidad;
private int idtipounidad;
private int idmotivo;
private String observaciones;
private int idoperador;
private int idrutalogistica;
private int idpersonal;
private Date fechamod;
private Date horamod;

    public void setIdunidad(int idunidad) {
this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
this.idtipounidad = idtipounidad;
    }

    public void setIdmotivo(int idmotivo) {
this.idmotivo = idmotivo;
    }

    public void setObservaciones(String observaciones) {
this.observaciones = observaciones;
    }

    public void setIdoperador(int idoperador) {
this.idoperador = idoperador;
    }

    public void setIdrutalogistica(int idrutalogistica) {
this.idrutalogistica = idrutalogistica;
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


    public int getIdunidad() {
return idunidad;
    }

    public int getIdtipounidad() {
return idtipounidad;
    }

    public int getIdmotivo() {
return idmotivo;
    }

    public String getObservaciones() {
// A null observaciones reads as an empty string, while fechamod and horamod are not guarded and
// may return null.
if(this.observaciones == null){
return "";
}
return observaciones;
    }

    public int getIdoperador() {
return idoperador;
    }

    public int getIdrutalogistica() {
return idrutalogistica;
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


    public Unidades_eliminadas() { }

    /**
     * Sets the three ids and both dates but leaves observaciones null and idoperador,
     * idrutalogistica and idpersonal at 0; e.g. new Unidades_eliminadas(5, 2, 3, d, h) gives
     * getIdoperador() 0 until its setter runs.
     */
    public Unidades_eliminadas(int idunidad, int idtipounidad, int idmotivo, Date fechamod, Date horamod) {
        this();
        this.idunidad = idunidad;
        this.idtipounidad = idtipounidad;
        this.idmotivo = idmotivo;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
}
