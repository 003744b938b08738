/*
 * Holds one record of ints — the key, estatus, clasificacion, idpersonal, tiempo_maximo and
 * cronometrado — plus one Date for the capture time. All of the fields except the Date are ints,
 * so every getter other than getFechahoracaptura returns a number, with 0 for any field left
 * unset.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatusmonitoreo implements GenericModel {

    private int idestatusmonitoreo;
    private int estatus;
    private int clasificacion;
    private int idpersonal;
    private Date fechahoracaptura;
    /**
     * An int with no unit or bound set in this class. Zero is both a valid value and what an unset
     * field reads as.
     */
    private int tiempo_maximo;
    /**
     * Stored as an int rather than a boolean, so any int is accepted. Callers must agree among
     * themselves on which values they use.
     */
    private int cronometrado;

    public Estatusmonitoreo() {
    }

    /**
     * Chains to the no-arg constructor and sets only the key. For example, new Estatusmonitoreo(4)
     * has tiempo_maximo 0, cronometrado 0 and fechahoracaptura null.
     */
    public Estatusmonitoreo(int idestatusmonitoreo) {
        this();
        this.idestatusmonitoreo = idestatusmonitoreo;
    }

    public void setIdestatusmonitoreo(int idestatusmonitoreo) {
        this.idestatusmonitoreo = idestatusmonitoreo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setClasificacion(int clasificacion) {
        this.clasificacion = clasificacion;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechahoracaptura(Date fechahoracaptura) {
        this.fechahoracaptura = fechahoracaptura;
    }

    public void setTiempo_maximo(int tiempo_maximo) {
        this.tiempo_maximo = tiempo_maximo;
    }

    public void setCronometrado(int cronometrado) {
        this.cronometrado = cronometrado;
    }

    public int getIdestatusmonitoreo() {
        return idestatusmonitoreo;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getClasificacion() {
        return clasificacion;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechahoracaptura() {
        return fechahoracaptura;
    }

    public int getTiempo_maximo() {
        return tiempo_maximo;
    }

    public int getCronometrado() {
        return cronometrado;
    }
}
