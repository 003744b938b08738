/*
 * Mutable record keyed by idcaseta that holds three more int ids, for efectivo trailer, efectivo
 * torton and iave. Each id is set and read independently, with 0 as the default for any id never
 * set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Casetacasetas implements GenericModel {
    private int idcaseta;
    private int idcasetaefectivotrailer;
    private int idcasetaefectivotorton;
    private int idcasetaiave;

    public Casetacasetas() {
    }

    /**
     * Sets only idcaseta; the three related ids stay 0 until their setters run.
     */
    public Casetacasetas(int idcaseta) {
        this();
        this.idcaseta = idcaseta;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setIdcaseta(int idcaseta) {
        this.idcaseta = idcaseta;
    }

    public void setIdcasetaefectivotrailer(int idcasetaefectivotrailer) {
        this.idcasetaefectivotrailer = idcasetaefectivotrailer;
    }

    public void setIdcasetaefectivotorton(int idcasetaefectivotorton) {
        this.idcasetaefectivotorton = idcasetaefectivotorton;
    }

    public void setIdcasetaiave(int idcasetaiave) {
        this.idcasetaiave = idcasetaiave;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public int getIdcaseta() {
        return idcaseta;
    }

    public int getIdcasetaefectivotrailer() {
        return idcasetaefectivotrailer;
    }

    public int getIdcasetaefectivotorton() {
        return idcasetaefectivotorton;
    }

    /**
     * Plain int read with no null-to-empty handling, so a missing value shows as 0.
     */
    public int getIdcasetaiave() {
        return idcasetaiave;
    }

    //</editor-fold>

}
