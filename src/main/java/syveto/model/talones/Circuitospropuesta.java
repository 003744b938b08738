/*
 * Holds one proposal tied to a long idbitacora, with venta, objetivo, beneficios, estatus and
 * observacion, as a mutable GenericModel bean. Its three String getters return "" in place of
 * null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Circuitospropuesta implements GenericModel {
	
	public Circuitospropuesta() {};
	
	/**
	 * Sets only idbitacora. venta reads 0.0 and estatus reads 0 until set, so a new instance
	 * cannot be told apart from one that was explicitly given zero values.
	 */
	public Circuitospropuesta(long idbitacora) {
		this();
		
		this.idbitacora = idbitacora;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private long idbitacora;
	private double venta;
	private String objetivo;
	private String beneficios;
	private int estatus;
	private String observacion;
	
	
	
	
	// SETTERS
	
	public void setIdbitacora(long idbitacora) {
		this.idbitacora = idbitacora;
	}
	public void setVenta(double venta) {
		this.venta = venta;
	}
	public void setObjetivo(String objetivo) {
		this.objetivo = objetivo;
	}
	public void setBeneficios(String beneficios) {
		this.beneficios = beneficios;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setObservacion(String observacion) {
		this.observacion = observacion;
	}
	
	
	
	
	// GETTERS
	
	public long getIdbitacora() {
		return this.idbitacora;
	}
	
	public double getVenta() {
		return this.venta;
	}
	
	/**
	 * Maps null to "". getBeneficios and getObservacion follow the same rule.
	 */
	public String getObjetivo() {
		if(this.objetivo == null)
			return "";
		return this.objetivo;
	}
	
	public String getBeneficios() {
		if(this.beneficios == null)
			return "";
		return this.beneficios;
	}
	
	public int getEstatus() {
		return this.estatus;
	}
	
	public String getObservacion() {
		if(this.observacion == null)
			return "";
		return this.observacion;
	}
}
