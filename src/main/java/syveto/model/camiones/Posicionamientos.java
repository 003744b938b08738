/*
 * Holds one record identified by idposicionamiento, carrying ids, an order number, a status,
 * capture and modification timestamps and two office strings. It only stores and returns values;
 * the setters accept anything and run in any order. Both String getters turn null into "", while
 * the Date getters return null for unset fields.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Posicionamientos implements GenericModel {

    /**
     * Only this field is set by the one-argument constructor; every other int is 0 until its
     * setter runs.
     */
    private int idposicionamiento;
    private int idrequerimiento;
    /**
     * Stored as given; nothing here keeps order values unique or contiguous among records.
     */
    private int orden;
    private String idoficina;
    private int estatus;
    /**
     * Capture and modification times are separate Date pairs; neither setter updates the other
     * pair, so fechamod and horamod change only when set explicitly.
     */
    private Date fechacaptura;
    private Date horacaptura;
    private int unidad;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    /**
     * The only long field; its getter and setter use long, so ids beyond the int range are held
     * without truncation.
     */
    private long idviaje;
    private String idoficinaviaje;
    private int idremolque;
    private int idciudad;

    public Posicionamientos() {
    }

    /**
     * Chains to the empty constructor, then sets only the id.
     */
    public Posicionamientos(int idposicionamiento) {
        this();
        this.idposicionamiento = idposicionamiento;
    }

    public void setIdposicionamiento(int idposicionamiento) {
        this.idposicionamiento = idposicionamiento;
    }

    public void setIdrequerimiento(int idrequerimiento) {
        this.idrequerimiento = idrequerimiento;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechacaptura(Date fechacaptura) {
        this.fechacaptura = fechacaptura;
    }

    public void setHoracaptura(Date horacaptura) {
        this.horacaptura = horacaptura;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setIdremolque(int idremolque) {
        this.idremolque = idremolque;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public int getIdposicionamiento() {
        return idposicionamiento;
    }

    public int getIdrequerimiento() {
        return idrequerimiento;
    }

    public int getOrden() {
        return orden;
    }

    /**
     * Never-set or null office reads as "".
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }

    public int getEstatus() {
        return estatus;
    }

    /**
     * Returns the stored Date object, not a copy; null when setFechacaptura was never called.
     */
    public Date getFechacaptura() {
        return fechacaptura;
    }

    public Date getHoracaptura() {
        return horacaptura;
    }

    public int getUnidad() {
        return unidad;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public long getIdviaje() {
        return idviaje;
    }

    /**
     * Applies the same null-to-empty rule as getIdoficina to the second office string.
     */
    public String getIdoficinaviaje() {
        if (idoficinaviaje == null) {
            return "";
        } else {
            return idoficinaviaje;
        }
    }

    public int getIdremolque() {
        return idremolque;
    }

    public int getIdciudad() {
        return idciudad;
    }
}
