/*
 * Holds one siniestro_talon row in memory as a mutable bean: the two-argument constructor fills
 * idsiniestro_unidad and cla_talon, tipo is filled only through setTipo, and the getters read the
 * fields back, with cla_talon read as an empty string while it is unset.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

/**
 * Modelo que representa la tabla siniestro_talon
 */
public class Siniestro_talon implements GenericModel {

    private int idsiniestro_unidad;
    private String cla_talon;
	/**
	 * Left at 0 by both constructors; only setTipo changes it.
	 */
	private	int tipo;
    public Siniestro_talon() {
    }

    public Siniestro_talon(int idsiniestro_unidad, String cla_talon) {
		this();
		this.idsiniestro_unidad = idsiniestro_unidad;
		this.cla_talon = cla_talon;
    }
    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getIdsiniestro_unidad() {
        return this.idsiniestro_unidad;
    }

    public String getCla_talon() {
        if (this.cla_talon == null) {
            return "";
        }
        return this.cla_talon;
    }

    public int getTipo() {
        return this.tipo;
    }
        
}
