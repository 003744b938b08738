/*
 * Holds one record of integer identifiers, Date values and text for a unit, with a setter and a
 * getter for every field and no logic beyond storing values. Callers fill it through the
 * four-argument constructor or the setters, in any order; nothing is validated, required or
 * cross-checked. The three String getters turn null into an empty string, so readers of those
 * fields never get null, while the Date getters can still return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Pizarronhistorico implements GenericModel {

    /**
     * Like every int field here, this starts at 0 when never set, so a getter result of 0 cannot
     * be told apart from a value that was never assigned.
     */
    private int unidad;
    private Date fecha;
    /**
     * Date and time are kept as two separate Date objects; nothing in this class combines them or
     * checks that they agree.
     */
    private Date hora;
    private int idremolque;
    private int idremolquen;
    private int idstatus;
    private String idoficina;
    private int destino;
    private int ciudadorigen;
    private int idruta;
    private int idcliente;
    private int idproducto;
    private int idoperador;
    /**
     * Another independent Date; no rule ties it to fecha, hora or horaalta.
     */
    private Date cita;
    private int idpersonal;
    private int tipounidad;
    private String observaciones;
    private Date horaalta;
    private String idoficinacliente;

    /**
     * Leaves every field at its Java default: 0 for ints and null for Dates and Strings.
     */
    public Pizarronhistorico() {
    }

    /**
     * Sets only these four fields after the empty constructor runs; the other fields keep their
     * defaults until a setter is called.
     */
    public Pizarronhistorico(int unidad, Date fecha, Date hora, int tipounidad) {
        this();
        this.unidad = unidad;
        this.fecha = fecha;
        this.hora = hora;
        this.tipounidad = tipounidad;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setIdremolque(int idremolque) {
        this.idremolque = idremolque;
    }

    public void setIdremolquen(int idremolquen) {
        this.idremolquen = idremolquen;
    }

    public void setIdstatus(int idstatus) {
        this.idstatus = idstatus;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setDestino(int destino) {
        this.destino = destino;
    }

    public void setCiudadorigen(int ciudadorigen) {
        this.ciudadorigen = ciudadorigen;
    }

    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdproducto(int idproducto) {
        this.idproducto = idproducto;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setCita(Date cita) {
        this.cita = cita;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setHoraalta(Date horaalta) {
        this.horaalta = horaalta;
    }

    public void setIdoficinacliente(String idoficinacliente) {
        this.idoficinacliente = idoficinacliente;
    }

    public int getUnidad() {
        return unidad;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changing it through the returned
     * reference also changes this record.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getIdremolque() {
        return idremolque;
    }

    public int getIdremolquen() {
        return idremolquen;
    }

    public int getIdstatus() {
        return idstatus;
    }

    /**
     * A never-set value and one set to null both read as "", so callers can compare or concatenate
     * without a null check.
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }

    public int getDestino() {
        return destino;
    }

    public int getCiudadorigen() {
        return ciudadorigen;
    }

    public int getIdruta() {
        return idruta;
    }

    public int getIdcliente() {
        return idcliente;
    }

    public int getIdproducto() {
        return idproducto;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public Date getCita() {
        return cita;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getTipounidad() {
        return tipounidad;
    }

    /**
     * Applies the same null-to-empty rule as getIdoficina.
     */
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        } else {
            return observaciones;
        }
    }

    public Date getHoraalta() {
        return horaalta;
    }

    /**
     * Same rule again: a record built with the four-argument constructor returns "" here until
     * setIdoficinacliente is called with a non-null value.
     */
    public String getIdoficinacliente() {
        if (idoficinacliente == null) {
            return "";
        } else {
            return idoficinacliente;
        }
    }
}
