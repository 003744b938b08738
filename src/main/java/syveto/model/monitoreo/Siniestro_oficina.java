/*
 * Associates an int idsiniestro_unidad with a String idoficina. The constructor fills both, and
 * getIdoficina returns an empty string when idoficina is null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

public class Siniestro_oficina implements GenericModel {

	// <editor-fold defaultstate="collapsed" desc=" Atributos ">
    private int idsiniestro_unidad;

    /**
     * Unlike the int unit id, this is text, so nothing here checks its format; a null value reads
     * back as "".
     */
    private String idoficina;
    // </editor-fold>

    public Siniestro_oficina() {
    }

    /**
     * A null idoficina is accepted here; the getter then returns an empty string rather than null.
     */
    public Siniestro_oficina(int idsiniestro_unidad, String idoficina) {
        this();
        this.idsiniestro_unidad = idsiniestro_unidad;
        this.idoficina = idoficina;
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Settes ">
    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Getters ">
    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    // </editor-fold>
}
