/*
 * Holds one record as a mutable bean implementing GenericModel, placing a unit of a given type in
 * a bitacora. It carries an order number, a status, a date, a staff id, and a modification date
 * and time. It has no String fields, so every getter returns its field as stored.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacora_unidad implements GenericModel{
    private int idbitacora;
    private int idunidad;
    private int idtipounidad;
    private int orden;
    private int estatus;
    private Date fechapostura;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    /**
     * Sets the three identifying ids after the empty constructor; orden and estatus start at 0,
     * and fechapostura, fechamod and horamod start at null.
     */
    public Bitacora_unidad(int idbitacora, int idunidad, int idtipounidad) {
        this();
        this.idbitacora = idbitacora;
        this.idunidad = idunidad;
        this.idtipounidad = idtipounidad;
    }

    public Bitacora_unidad() {
    }

    public void setIdbitacora(int idbitacora) {
        this.idbitacora = idbitacora;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    /**
     * Any int is accepted; the class does not keep orden unique or contiguous across records, so
     * two instances can hold the same order.
     */
    public void setOrden(int orden) {
        this.orden = orden;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechapostura(Date fechapostura) {
        this.fechapostura = fechapostura;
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

    public int getIdbitacora() {
        return idbitacora;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getOrden() {
        return orden;
    }

    public int getEstatus() {
        return estatus;
    }

    /**
     * Returns null until setFechapostura is called, including on instances built with the
     * three-argument constructor.
     */
    public Date getFechapostura() {
        return fechapostura;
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
    
    
}
