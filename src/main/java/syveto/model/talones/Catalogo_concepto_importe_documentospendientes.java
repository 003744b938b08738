/*
 * Holds one record keyed by idconcepto together with the two text ids iddocumentopendiente and
 * idoficina. Its remaining fields are importe, ajusta, concepto_aplicado, porcentaje_aplicado and
 * three Date fields. Unlike Catalogo_concepto_importeMA, it implements GenericModel and uses the
 * two String ids in place of cla_talon. Values are stored and returned without validation or
 * derivation; only the three String getters change anything, returning an empty string in place of
 * null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_concepto_importe_documentospendientes  implements GenericModel{
private int idconcepto;
private String iddocumentopendiente;
private String idoficina;
private double importe;
private Date fecha_registro;
private int ajusta;
private String concepto_aplicado;
private double porcentaje_aplicado;
private Date fechamod;
private Date horamod;
	
	public Catalogo_concepto_importe_documentospendientes() {

	
	}

	/**
	 * Takes the three key values; every other field keeps its default, 0 or 0.0 for the numbers
	 * and null for concepto_aplicado and the dates, until a setter assigns it.
	 */
	public Catalogo_concepto_importe_documentospendientes(
		int idconcepto,
		String iddocumentopendiente,
		String idoficina
	) {
		this();
		this.idconcepto=idconcepto;
		this.iddocumentopendiente=iddocumentopendiente;
		this.idoficina=idoficina;
	}	

	public void setIdconcepto(int idconcepto) {
		this.idconcepto = idconcepto;
	}

	public void setIddocumentopendiente(String iddocumentopendiente) {
		this.iddocumentopendiente = iddocumentopendiente;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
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
				
	public String getIddocumentopendiente() {
		// A null id reads back as an empty string, so code that tests for null on this getter
		// never sees it.
		return (iddocumentopendiente == null ? "" : iddocumentopendiente);
	}

	public String getIdoficina() {
		return (idoficina == null ? "" : idoficina);
	}

	public double getImporte() {
		return this.importe;
	}
				
	public Date getFecha_registro() {
				
		return this.fecha_registro;
	}
			
	/**
	 * Returns the raw int as stored; no range is enforced, so any int set through setAjusta comes
	 * back unchanged.
	 */
	public int getAjusta() {
		return this.ajusta;
	}
	public String getConcepto_aplicado() {
		return (concepto_aplicado == null ? "" : concepto_aplicado);
	}

	/**
	 * Returns the stored double without rounding or range checks; it is 0.0 until
	 * setPorcentaje_aplicado is called.
	 */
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
