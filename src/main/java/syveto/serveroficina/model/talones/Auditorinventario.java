/*
 * Links a long idinventario to int idauditor, idtipoauditor and idpersonal values, along with
 * fechamod and horamod dates. Setters store values as given, and getters return them unchanged;
 * the Date getters return the stored reference.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Auditorinventario implements GenericModel {

    /**
     * idinventario is a long while the other ids are int, the same long type that Inventario,
     * Cuerpoinventario and Detalleinventario use for their idinventario.
     */
    private long idinventario;
    private int idauditor;
    private int idtipoauditor;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Auditorinventario() {
    }

    /**
     * Sets the two ids, so idtipoauditor and idpersonal stay 0 and both dates stay null until they
     * are set.
     */
    public Auditorinventario(long idinventario, int idauditor) {
        this();
        this.idinventario = idinventario;
        this.idauditor = idauditor;
    }

    public void setIdinventario(long idinventario) {
        this.idinventario = idinventario;
    }

    public void setIdauditor(int idauditor) {
        this.idauditor = idauditor;
    }

    public void setIdtipoauditor(int idtipoauditor) {
        this.idtipoauditor = idtipoauditor;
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

    public long getIdinventario() {
        return idinventario;
    }

    public int getIdauditor() {
        return idauditor;
    }

    public int getIdtipoauditor() {
        return idtipoauditor;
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
