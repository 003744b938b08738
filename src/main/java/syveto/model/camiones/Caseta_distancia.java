/*
 * Pairs an idcaseta with an iddistancia as a mutable two-int record, with no validation, so 0
 * means unset as well as any real id 0.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Caseta_distancia implements GenericModel {
    private int idcaseta;
    private int iddistancia;

    public Caseta_distancia() {
    }

    /**
     * Fills both ids at once; the no-argument form leaves both at 0.
     */
    public Caseta_distancia(int idcaseta, int iddistancia) {
        this();
        this.idcaseta = idcaseta;
        this.iddistancia = iddistancia;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setIdcaseta(int idcaseta) {
        this.idcaseta = idcaseta;
    }

    public void setIddistancia(int iddistancia) {
        this.iddistancia = iddistancia;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public int getIdcaseta() {
        return idcaseta;
    }

    public int getIddistancia() {
        return iddistancia;
    }

    //</editor-fold>

}
