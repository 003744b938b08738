/*
 * Mutable record with the same fields, constructors and null-to-"" text getters as MoviiaveA, plus
 * an int idempresa. It implements GenericModelMA rather than GenericModel. idempresa is not part
 * of the constructor, so it stays 0 until setIdempresa is called.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

import java.util.Date;

public class MoviiaveMA implements GenericModelMA {

	private String clave;
	private int unidad;
	private Date fecha;
	private Date hora;
	private String caseta;
	/**
	 * A double, as in MoviiaveA, so totals can show binary rounding; for example, 0.1 + 0.2 =
	 * 0.30000000000000004.
	 */
	private double tarifa;
	private int noFolio;
	private Date fechaFolio;
	private int perFolio;
	/**
	 * The liq group (noLiq, fechaLiq, perLiq) and the folio group above are set field by field.
	 * Nothing checks that a group is complete.
	 */
	private int noLiq;
	private Date fechaLiq;
	private int perLiq;
	private int idperiodo;
	private String noeconomico;
	/**
	 * The one field not found in MoviiaveA. An unset value reads 0, which cannot be told apart
	 * from an explicit 0.
	 */
	private int idempresa;
	
	
	public MoviiaveMA() {
		super();
	}


	/**
	 * Same as MoviiaveA's constructor. The Date arguments are stored by reference, so later
	 * changes to those Date objects show through getFecha and getHora.
	 */
	public MoviiaveMA(String clave, int unidad, Date fecha, Date hora) {
		this();
		
		this.clave = clave;
		this.unidad = unidad;
		this.fecha = fecha;
		this.hora = hora;
	}


	public void setClave(String clave) {
		this.clave = clave;
	}


	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}


	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}


	public void setHora(Date hora) {
		this.hora = hora;
	}


	public void setCaseta(String caseta) {
		this.caseta = caseta;
	}


	public void setTarifa(double tarifa) {
		this.tarifa = tarifa;
	}


	public void setNoFolio(int noFolio) {
		this.noFolio = noFolio;
	}


	public void setFechaFolio(Date fechaFolio) {
		this.fechaFolio = fechaFolio;
	}


	public void setPerFolio(int perFolio) {
		this.perFolio = perFolio;
	}


	public void setNoLiq(int noLiq) {
		this.noLiq = noLiq;
	}


	public void setFechaLiq(Date fechaLiq) {
		this.fechaLiq = fechaLiq;
	}


	public void setPerLiq(int perLiq) {
		this.perLiq = perLiq;
	}


	public void setIdperiodo(int idperiodo) {
		this.idperiodo = idperiodo;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public String getClave() {
		if (clave == null) return "";
		return clave;
	}


	public int getUnidad() {
		return unidad;
	}


	public Date getFecha() {
		return fecha;
	}


	public Date getHora() {
		return hora;
	}


	public String getCaseta() {
		if (caseta == null) return "";
		return caseta;
	}


	public double getTarifa() {
		return tarifa;
	}


	public int getNoFolio() {
		return noFolio;
	}


	public Date getFechaFolio() {
		return fechaFolio;
	}


	public int getPerFolio() {
		return perFolio;
	}


	public int getNoLiq() {
		return noLiq;
	}


	public Date getFechaLiq() {
		return fechaLiq;
	}


	public int getPerLiq() {
		return perLiq;
	}


	public int getIdperiodo() {
		return idperiodo;
	}

	public String getNoeconomico() {
		if (noeconomico == null) return "";
		return noeconomico;
	}

	/**
	 * Returns the stored value directly with no fallback; an unset value is the int default, 0.
	 */
	public int getIdempresa()
	{
		return idempresa;
	}
}
