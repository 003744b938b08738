/*
 * Associates an idsiniestro_unidad with an idpersonal. The two-argument constructor fills both,
 * the setters can change either, and the getters return them as stored, or 0 when unset.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

public class Siniestro_gestor implements GenericModel {
    
    // <editor-fold defaultstate="collapsed" desc=" Atributos ">
    private int idsiniestro_unidad;

    private int idpersonal;
    // </editor-fold>

    public Siniestro_gestor() {
    }

    /**
     * Both parameters are ints, taken in the same order as the fields with idsiniestro_unidad
     * first; swapping them compiles without error and stores each value in the other field.
     */
    public Siniestro_gestor(int idsiniestro_unidad, int idpersonal) {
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

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Getters ">
    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    // </editor-fold>
}
