/*
 * Holds one record keyed by the nobitacora string, with an int tipobitacora and a long identrada;
 * setters assign and getters return.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Impresionesbitacoras implements GenericModel {

    private String nobitacora;
    private int tipobitacora;
    private long identrada;

    public Impresionesbitacoras() {
    }

    public Impresionesbitacoras(String nobitacora) {
        this();
        this.nobitacora = nobitacora;
    }

    public void setNobitacora(String nobitacora) {
        this.nobitacora = nobitacora;
    }

    public void setTipobitacora(int tipobitacora) {
        this.tipobitacora = tipobitacora;
    }

    public void setIdentrada(long identrada) {
        this.identrada = identrada;
    }

    /**
     * Returns "" when nobitacora is null, which includes any instance made with the no-argument
     * constructor before setNobitacora runs.
     */
    public String getNobitacora() {
        if (nobitacora == null)
            return "";
        return nobitacora;
    }

    public int getTipobitacora() {
        return tipobitacora;
    }

    public long getIdentrada() {
        return identrada;
    }
}
