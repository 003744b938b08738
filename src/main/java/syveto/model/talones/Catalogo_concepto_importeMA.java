/*
 * Carries the values of one record keyed by idconcepto and cla_talon. It implements GenericModelMA
 * rather than the GenericModel used by the other classes in this package. Besides importe it
 * stores ajusta, concepto_aplicado, porcentaje_aplicado and three Date fields. No value is
 * computed or cross-checked: each getter hands back what its setter stored, except that the String
 * getters replace null with an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModelMA;

import java.util.Date;

public class Catalogo_concepto_importeMA  implements GenericModelMA{
private int idconcepto;
private String cla_talon;
private double importe;
private Date fecha_registro;
private int ajusta;
private String concepto_aplicado;
private double porcentaje_aplicado;
private Date fechamod;
private Date horamod;
	
	public Catalogo_concepto_importeMA() {

	
	}

	/**
	 * Fills only the two key values; importe, ajusta and porcentaje_aplicado start at 0 and
	 * concepto_aplicado and the Date fields at null until their setters run.
	 */
	public Catalogo_concepto_importeMA(
		int idconcepto,
		String cla_talon
	) {
		this();
		this.idconcepto=idconcepto;
		this.cla_talon=cla_talon;
	}	

	public void setIdconcepto(int idconcepto) {
		this.idconcepto = idconcepto;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public void setFecha_registro(Date fecha_registro) {
		this.fecha_registro = fecha_registro;
	}

	public void setAjusta(int ajusta) {
		this.ajusta = ajusta;
	}

	public void setConcepto_aplicado(String concepto_aplicado) {
		this.concepto_aplicado = concepto_aplicado;
	}

	public void setPorcentaje_aplicado(double porcentaje_aplicado) {
		this.porcentaje_aplicado = porcentaje_aplicado;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdconcepto() {
		return this.idconcepto;
	}
				
	public String getCla_talon() {
		// An unset or null cla_talon reads back as an empty string, so a blank key and a missing
		// key look the same to callers.
		return (cla_talon == null ? "" : cla_talon);
	}

	public double getImporte() {
		return this.importe;
	}
				
	public Date getFecha_registro() {
				
		// Returns the stored Date reference itself, not a copy, so a caller that mutates the
		// returned object also changes the value held here.
		return this.fecha_registro;
	}
			
	public int getAjusta() {
		return this.ajusta;
	}
	public String getConcepto_aplicado() {
		return (concepto_aplicado == null ? "" : concepto_aplicado);
	}

	public double getPorcentaje_aplicado() {
		return this.porcentaje_aplicado;
	}
			
	public Date getFechamod() {
				
		return this.fechamod;
	}
			
	public Date getHoramod() {
				
		return this.horamod;
	}
			
}
