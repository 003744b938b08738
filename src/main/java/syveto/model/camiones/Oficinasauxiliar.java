package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "oficinasauxiliar" de la DB.
 */
public class Oficinasauxiliar implements GenericModel {

    /**
     * Every int field starts at 0 when not set, so 0 cannot be told apart from a missing value in
     * idauxiliar, orden or tiempomaximoreq.
     */
    private int idauxiliar;
    private String idoficina;
    private int idzonalogistica;
    private int orden;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int tiempomaximoreq;

    public Oficinasauxiliar() {
    }

    /**
     * Only the office is set; every other field keeps its default of 0 or null.
     */
    public Oficinasauxiliar(String idoficina) {
        this();
        this.idoficina = idoficina;
    }

    /**
     * @param idauxiliar
     *            the idauxiliar to set
     */
    public void setIdauxiliar(int idauxiliar) {
        this.idauxiliar = idauxiliar;
    }

    /**
     * @param idoficina
     *            the idoficina to set
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     * @param idzonalogistica
     *            the idzonalogistica to set
     */
    public void setIdzonalogistica(int idzonalogistica) {
        this.idzonalogistica = idzonalogistica;
    }

    /**
     * @param orden
     *            the orden to set
     */
    public void setOrden(int orden) {
        this.orden = orden;
    }

    /**
     * @param idpersonal
     *            the idpersonal to set
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * @param fechamod
     *            the fechamod to set
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     * @param horamod
     *            the horamod to set
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     * @param tiempomaximoreq
     *            the tiempomaximoreq to set
     */
    public void setTiempomaximoreq(int tiempomaximoreq) {
        this.tiempomaximoreq = tiempomaximoreq;
    }

    /**
     * @return the idauxiliar
     */
    public int getIdauxiliar() {
        return idauxiliar;
    }

    /**
     * @return the idoficina
     */
    public String getIdoficina() {
        // A null office is reported as an empty string, unlike the Date getters below, which can
        // return null.
        return idoficina == null ? "" : idoficina;
    }

    /**
     * @return the idzonalogistica
     */
    public int getIdzonalogistica() {
        return idzonalogistica;
    }

    /**
     * @return the orden
     */
    public int getOrden() {
        return orden;
    }

    /**
     * @return the idpersonal
     */
    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * @return the fechamod
     */
    public Date getFechamod() {
        // Returns the stored Date object, or null if it was never set. Changing the result changes
        // this record.
        return fechamod;
    }

    /**
     * @return the horamod
     */
    public Date getHoramod() {
        return horamod;
    }

    /**
     * @return the tiempomaximoreq
     */
    public int getTiempomaximoreq() {
        // Returns 0 if never set. No range is checked here, so negative values pass through.
        return tiempomaximoreq;
    }

}
