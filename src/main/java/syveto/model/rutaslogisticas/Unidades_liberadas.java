/*
 * Holds idunidad, idtipounidad, estatus and a single Date fechahoramod through plain setters and
 * getters. It has no String field, so no getter replaces null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_liberadas implements GenericModel {
    
private int idunidad;
private int idtipounidad;
private int estatus;
private Date fechahoramod;

    public void setIdunidad(int idunidad) {
this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
this.idtipounidad = idtipounidad;
    }

    public void setEstatus(int estatus) {
this.estatus = estatus;
    }

    public void setFechahoramod(Date fechahoramod) {
this.fechahoramod = fechahoramod;
    }


    public int getIdunidad() {
return idunidad;
    }

    public int getIdtipounidad() {
return idtipounidad;
    }

    public int getEstatus() {
return estatus;
    }

    public Date getFechahoramod() {
return fechahoramod;
    }


    public Unidades_liberadas() { }

    /**
     * Stores the two ids as given, with no check. estatus reads 0 and getFechahoramod returns null
     * until their setters run.
     */
    public Unidades_liberadas(int idunidad, int idtipounidad) {
        this();
        this.idunidad = idunidad;
        this.idtipounidad = idtipounidad;
    }
}
