/*
 * Pairs an idcambiodestino with an idtramo plus an int consecutivo; unlike its neighbours it
 * declares no constructor, so only the default one exists and all three fields start at 0 until
 * they are set.
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Cambiodestinotramo implements GenericModel{

    private long idcambiodestino;
    private long idtramo;
    private int consecutivo;

    public void setIdcambiodestino(long idcambiodestino) {
        this.idcambiodestino = idcambiodestino;
    }

    public void setIdtramo(long idtramo) {
        this.idtramo = idtramo;
    }

    public void setConsecutivo(int consecutivo) {
        this.consecutivo = consecutivo;
    }

    public long getIdcambiodestino() {
        return this.idcambiodestino;
    }

    public long getIdtramo() {
        return this.idtramo;
    }

    public int getConsecutivo() {
        return this.consecutivo;
    }
}
