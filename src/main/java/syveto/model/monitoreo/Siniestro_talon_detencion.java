/*
 * Holds one siniestro_talon_detencion row as a mutable bean with no checks: the two-argument
 * constructor fills idsiniestro_unidad and cla_talon, the setters fill the rest, and every String
 * getter returns an empty string in place of null, so callers can concatenate or compare the
 * result without a null test.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

/**
 * Modelo que representa la tabla siniestro_talon_detencion
 */
public class Siniestro_talon_detencion implements GenericModel {

    private int idsiniestro_unidad;
    private String cla_talon;
	/**
	 * cantidad stays 0 until setCantidad is called; neither constructor sets it, nor mercancia or
	 * empaque.
	 */
	private	int cantidad;
	private String mercancia,empaque;

    public Siniestro_talon_detencion() {
    }

    public Siniestro_talon_detencion(int idsiniestro_unidad, String cla_talon) {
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

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }
	
    public void setMercancia(String mercancia) {
        this.mercancia = mercancia;
    }

    public void setEmpaque(String empaque) {
        this.empaque = empaque;
    }

    public int getIdsiniestro_unidad() {
        return this.idsiniestro_unidad;
    }

    /**
     * Null maps to "", so an unset cla_talon and one set to "" look the same to callers.
     */
    public String getCla_talon() {
        if (this.cla_talon == null) {
            return "";
        }
        return this.cla_talon;
    }

    public int getCantidad() {
        return this.cantidad;
    }
	
    public String getMercancia() {
        if (this.mercancia == null) {
            return "";
        }
        return this.mercancia;
    }

    public String getEmpaque() {
        if (this.empaque == null) {
            return "";
        }
        return this.empaque;
    }
        
}
