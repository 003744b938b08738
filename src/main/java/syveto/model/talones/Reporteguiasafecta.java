/*
 * Holds one record linking a report id to a guide-type id, plus who changed it and when, as
 * private fields behind plain setters and getters. The two-argument constructor fills only the two
 * ids. fechamod, horamod and idpersonal stay null or 0 until set, and no getter replaces a null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Reporteguiasafecta implements GenericModel {

    private int idreporte;
    private int idtipoguia;
    private Date fechamod;
    /**
     * A separate Date from fechamod; this class never merges the two.
     */
    private Date horamod;
    private int idpersonal;

    public Reporteguiasafecta() {
    }

    public Reporteguiasafecta(int idreporte, int idtipoguia){
        this();
        this.idreporte = idreporte;
        this.idtipoguia = idtipoguia;
    }
    
    public void setIdreporte(int idreporte) {
        this.idreporte = idreporte;
    }

    public void setIdtipoguia(int idtipoguia) {
        this.idtipoguia = idtipoguia;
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

    public int getIdreporte() {
        return idreporte;
    }

    public int getIdtipoguia() {
        return idtipoguia;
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

    
}
