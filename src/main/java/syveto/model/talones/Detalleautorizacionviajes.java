/*
 * Holds one record with ints for idpersonalautoriza, idunidad, idtipounidad, operador, idcausa and
 * idpersonalsolicita. It has Strings for folioviaje, motivo, observacion and idoficinasolicita,
 * and two Date fields, fecha and hora. Every String getter replaces null with an empty string,
 * while unset ints read 0 and unset dates read null. Unlike several types here, it has no fechamod
 * or horamod fields, and none of its methods checks or derives anything.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Detalleautorizacionviajes implements GenericModel {

    private int idpersonalautoriza;
    private String folioviaje;
    private int idunidad;
    private int idtipounidad;
    private int operador;
    private String motivo;
    private int idcausa;
    private String observacion;
    private Date fecha;
    private Date hora;
    private int idpersonalsolicita;
    private String idoficinasolicita;

    public Detalleautorizacionviajes() {
    }

    /**
     * Sets folioviaje and both dates in one step, and passing null for a date stores null. The
     * other three String getters still return empty strings for any text that is not set.
     */
    public Detalleautorizacionviajes(String folioviaje, Date fecha, Date hora) {
        this();
        this.folioviaje = folioviaje;
        this.fecha = fecha;
        this.hora = hora;
    }

    public void setIdpersonalautoriza(int idpersonalautoriza) {
        this.idpersonalautoriza = idpersonalautoriza;
    }

    public void setFolioviaje(String folioviaje) {
        this.folioviaje = folioviaje;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    /**
     * Stored as an int with no range check, and getOperador() returns 0 if this setter is never
     * called.
     */
    public void setOperador(int operador) {
        this.operador = operador;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public void setIdcausa(int idcausa) {
        this.idcausa = idcausa;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setIdpersonalsolicita(int idpersonalsolicita) {
        this.idpersonalsolicita = idpersonalsolicita;
    }

    public void setIdoficinasolicita(String idoficinasolicita) {
        this.idoficinasolicita = idoficinasolicita;
    }

    public int getIdpersonalautoriza() {
        return idpersonalautoriza;
    }

    public String getFolioviaje() {
        if (folioviaje == null) {
            return "";
        } else {
            return folioviaje;
        }
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getOperador() {
        return operador;
    }

    public String getMotivo() {
        if (motivo == null) {
            return "";
        } else {
            return motivo;
        }
    }

    public int getIdcausa() {
        return idcausa;
    }

    public String getObservacion() {
        if (observacion == null) {
            return "";
        } else {
            return observacion;
        }
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getIdpersonalsolicita() {
        return idpersonalsolicita;
    }

    /**
     * idoficinasolicita is text while idpersonalsolicita is an int. This getter turns a null value
     * into an empty string, and the int getter has no such case.
     */
    public String getIdoficinasolicita() {
        if (idoficinasolicita == null) {
            return "";
        } else {
            return idoficinasolicita;
        }
    }
}
