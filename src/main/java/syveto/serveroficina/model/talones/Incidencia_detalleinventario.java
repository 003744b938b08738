/*
 * Pairs a long iddetalleinventario with a long idincidencia_co; both are set by the two-argument
 * constructor or the setters and are returned unchanged.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

public class Incidencia_detalleinventario implements GenericModel {

    private long iddetalleinventario;
    private long idincidencia_co;

    public Incidencia_detalleinventario() {
    }

    /**
     * The argument order is iddetalleinventario then idincidencia_co; because both are long, the
     * compiler does not catch a swap.
     */
    public Incidencia_detalleinventario(long iddetalleinventario, long idincidencia_co) {
        this();
        this.iddetalleinventario = iddetalleinventario;
        this.idincidencia_co = idincidencia_co;
    }

    public void setIddetalleinventario(long iddetalleinventario) {
        this.iddetalleinventario = iddetalleinventario;
    }

    public void setIdincidencia_co(long idincidencia_co) {
        this.idincidencia_co = idincidencia_co;
    }

    public long getIddetalleinventario() {
        return iddetalleinventario;
    }

    public long getIdincidencia_co() {
        return idincidencia_co;
    }
}
