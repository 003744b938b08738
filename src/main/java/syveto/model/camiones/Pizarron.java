/*
 * Holds one record built around unidad and tipounidad, which the two-argument constructor sets
 * together. It also carries ten more int fields, three Strings and four Dates. The String getters
 * map null to an empty string, while an int getter gives 0 and a Date getter null for a field that
 * was never set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Pizarron implements GenericModel {
    private int unidad;
    private Date fecha;
    private Date hora;
    /**
     * idremolque and idremolquen are two independent ints; nothing here keeps them distinct or
     * relates one to the other.
     */
    private int idremolque;
    private int idremolquen;
    /**
     * idstatus is a plain int, and nothing here checks it against the idstatus carried by a
     * Parametrosestatus record.
     */
    private int idstatus;
    private String idoficina;
    private int destino;
    private int ciudadorigen;
    private int idruta;
    private int idcliente;
    private int idproducto;
    private int idoperador;
    /**
     * cita is a single Date, unlike the split fecha/hora pair above, and its getter returns the
     * stored reference, not a copy.
     */
    private Date cita;
    private int idpersonal;
    private int tipounidad;
    private String observaciones;
    /**
     * horaalta is a separate Date and is not derived from fecha or hora; setting either leaves it
     * unchanged.
     */
    private Date horaalta;
    private String idoficinacliente;

    public Pizarron() {
    }

    /**
     * Sets unidad and tipounidad only; the other ints stay 0, the Strings read as empty and the
     * Dates stay null until their setters run.
     */
    public Pizarron(int unidad, int tipounidad) {
        this.unidad = unidad;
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

    public String getIdoficina() {
        if (idoficina == null) return "";
        return idoficina;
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

    public String getObservaciones() {
        if (observaciones == null) return "";
        return observaciones;
    }

    public Date getHoraalta() {
        return horaalta;
    }

    /**
     * Returns an empty string for a null idoficinacliente, the same as getIdoficina does for its
     * own field; the two are stored independently.
     */
    public String getIdoficinacliente() {
        if (idoficinacliente == null) return "";
        return idoficinacliente;
    }

}
