/*
 * Pairs an idsiniestro_unidad key with a single text field, tabla, using plain setters and
 * getters. getTabla returns "" when tabla is null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

/**
 * Clase Java Bean de siniestrostalones
 *
 */
public class Siniestrostalones implements GenericModel {

    private int idsiniestro_unidad;
    private String tabla;

    public Siniestrostalones() {
    }

    public Siniestrostalones(int idsiniestro_unidad) {
        this();
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    /**
     * An empty result means tabla was never set, or was set to null or "". Callers cannot tell
     * these cases apart.
     */
    public String getTabla() {
        if (this.tabla == null) {
            return "";
        }
        return this.tabla;
    }
}
