/*
 * Links an idsiniestro_unidad to an idpersonal, plus an int estatus_envio that only its setter
 * assigns. The two-argument constructor fills both ids and leaves estatus_envio at 0, and every
 * getter returns its stored int unchanged.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

public class Siniestro_avisar_a implements GenericModel {
    
    // <editor-fold defaultstate="collapsed" desc=" Atributos ">

    private int idsiniestro_unidad;

    private int idpersonal;

    /**
     * No constructor sets this, so it reads 0 until setEstatus_envio runs; the code gives
     * particular values no meaning.
     */
    private int estatus_envio;
    // </editor-fold>

    public Siniestro_avisar_a() {
    }

    public Siniestro_avisar_a(int idsiniestro_unidad, int idpersonal) {
        this();
        this.idsiniestro_unidad = idsiniestro_unidad;
        this.idpersonal = idpersonal;
    }

    // <editor-fold defaultstate="collapsed" desc=" Settes ">
    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setEstatus_envio(int estatus_envio) {
        this.estatus_envio = estatus_envio;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Getters ">
    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getEstatus_envio() {
        return estatus_envio;
    }

    // </editor-fold>
}
