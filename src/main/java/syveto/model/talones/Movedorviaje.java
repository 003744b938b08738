/*
 * Plain data holder implementing GenericModel, identified by three values: a long id, a text
 * office id and an integer id. It also carries a status and two Date fields. Setters store values
 * as given, and getters return them, with the office id never coming back null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Movedorviaje implements GenericModel{
    /**
     * Declared long rather than int, unlike the other ids in this class, so values above the int
     * range fit here.
     */
    private long idviaje;
    private String idoficina;
    private int idmovedor;
    private int estatus;
    private Date fechamod;
    private Date horamod;

    public Movedorviaje() {
    }

    /**
     * Sets all three identifying values at once; the status stays 0 and both dates stay null until
     * their setters run.
     */
    public Movedorviaje(long idviaje, String idoficina, int idmovedor) {
        this();
        this.idviaje = idviaje;
        this.idoficina = idoficina;
        this.idmovedor = idmovedor;
    }
    
    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdmovedor(int idmovedor) {
        this.idmovedor = idmovedor;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public long getIdviaje() {
        return idviaje;
    }

    /**
     * Returns "" when the office id is unset, so building or comparing the three-part key needs no
     * null check.
     */
    public String getIdoficina() {
        if(idoficina == null){
            return "";
        }
        return idoficina;
    }

    public int getIdmovedor() {
        return idmovedor;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    
}
