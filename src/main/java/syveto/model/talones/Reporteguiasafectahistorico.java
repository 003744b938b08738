/*
 * Holds the same five fields as Reporteguiasafecta, with plain setters and getters and no checks.
 * Unlike that class, its four-argument constructor also takes fechamod and horamod, so a row can
 * be built with its change time in one call. idpersonal still has to be set separately and stays 0
 * until then.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Reporteguiasafectahistorico implements GenericModel {

    private int idreporte;
    private int idtipoguia;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Reporteguiasafectahistorico() {
    }

    public Reporteguiasafectahistorico(int idreporte, int idtipoguia, Date fechamod, Date horamod){
        this();
        this.idreporte = idreporte;
        this.idtipoguia = idtipoguia;
        // Stores the caller's Date objects themselves, so later changes to those objects show
        // through the getters.
        this.fechamod = fechamod;
        this.horamod = horamod;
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
