/*
 * A mutable record of fourteen fields: several numeric ids, three String values, a status code,
 * two modification Date values and three double amounts. The key constructor sets only
 * idpresupuesto. Every other field starts at 0, 0.0 or null and is filled through its setter. No
 * rule here ties the amounts together, so importetotal, importeautorizado and importeahorrado are
 * stored exactly as set.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Model para la tabla presupuestos
*/
public class Presupuestos implements GenericModel{
	private long idpresupuesto;
	private String sucursalsolicita;
	private String observaciones;
	private int estatus;
	private String iddepto;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private double importetotal;
	private double importeautorizado;
	private double importeahorrado;
	private long iddetalleseleccionado;
	private int idtipo;
	/**
	 * Zero is the default for these long ids, so the record cannot tell an unset link from one
	 * explicitly set to 0.
	 */
	private long idpresupuestoasociado;

	public Presupuestos(){}

	/**
	 * The result differs from new Presupuestos() only in idpresupuesto, because this() sets
	 * nothing.
	 */
	public Presupuestos(long idpresupuesto){
		this();
		this.idpresupuesto=idpresupuesto;
	}

	public void setIdpresupuesto(long idpresupuesto){
		this.idpresupuesto=idpresupuesto;
	}

	public void setSucursalsolicita(String sucursalsolicita){
		this.sucursalsolicita=sucursalsolicita;
	}

	public void setObservaciones(String observaciones){
		this.observaciones=observaciones;
	}

	public void setEstatus(int estatus){
		this.estatus=estatus;
	}

	public void setIddepto(String iddepto){
		this.iddepto=iddepto;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}

	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	public void setImportetotal(double importetotal){
		this.importetotal=importetotal;
	}

	public void setImporteautorizado(double importeautorizado){
		this.importeautorizado=importeautorizado;
	}

	public void setImporteahorrado(double importeahorrado){
		this.importeahorrado=importeahorrado;
	}

	public void setIddetalleseleccionado(long iddetalleseleccionado){
		this.iddetalleseleccionado=iddetalleseleccionado;
	}

	public void setIdtipo(int idtipo){
		this.idtipo=idtipo;
	}

	public void setIdpresupuestoasociado(long idpresupuestoasociado){
		this.idpresupuestoasociado=idpresupuestoasociado;
	}

	public long getIdpresupuesto(){
		return idpresupuesto;
	}

	/**
	 * Like getObservaciones and getIddepto, turns a null field into "", so an unset column still
	 * yields a usable String.
	 */
	public String getSucursalsolicita(){
		if (sucursalsolicita == null)
			return "";
		return sucursalsolicita;
	}

	public String getObservaciones(){
		if (observaciones == null)
			return "";
		return observaciones;
	}

	public int getEstatus(){
		return estatus;
	}

	public String getIddepto(){
		if (iddepto == null)
			return "";
		return iddepto;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	/**
	 * Returns the stored Date reference, or null when setFechamod was never called. Unlike the
	 * String getters, it has no default.
	 */
	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public double getImportetotal(){
		return importetotal;
	}

	public double getImporteautorizado(){
		return importeautorizado;
	}

	public double getImporteahorrado(){
		return importeahorrado;
	}

	public long getIddetalleseleccionado(){
		return iddetalleseleccionado;
	}

	public int getIdtipo(){
		return idtipo;
	}

	public long getIdpresupuestoasociado(){
		return idpresupuestoasociado;
	}
}
