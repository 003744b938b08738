/*
 * Holds the dates for one statement entry identified by a String idEstadoCuenta: fechaTransaccion,
 * fechaAplicacion, fechaAlta and horaAlta. The five-argument constructor fills all of them at
 * once, the one-argument constructor sets only the id, and setters replace them one by one. Only
 * getIdEstadoCuenta() substitutes "" for null; the four Date getters return whatever was stored,
 * null included.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

public class EstadoCuentaFechaTransaccion implements GenericModel {

	private String idEstadoCuenta;
	private Date fechaTransaccion;
	private Date fechaAplicacion;
	private Date fechaAlta;
	private Date horaAlta;
	private String fechaTransaccionS;
	private String fechaAplicacionS;
	
	/**
	 * Dates are stored as the passed objects, not copies, so changing an argument afterwards
	 * changes what the getters return.
	 */
	public EstadoCuentaFechaTransaccion(String idEstadoCuenta, Date fechaTransaccion, Date fechaAplicacion, Date fechaAlta, Date horaAlta){
		this.idEstadoCuenta = idEstadoCuenta;
		this.fechaTransaccion = fechaTransaccion;
		this.fechaAplicacion = fechaAplicacion;
		this.fechaAlta = fechaAlta;		
		this.horaAlta = horaAlta;
	}
	

	public EstadoCuentaFechaTransaccion(){}
	
	
	public EstadoCuentaFechaTransaccion(String idEstadoCuenta){
		this();
		this.idEstadoCuenta = idEstadoCuenta;
	}
	
	
	
	/**Set*/
	public void setIdEstadoCuenta(String idEstadoCuenta){
		this.idEstadoCuenta = idEstadoCuenta;
	}
	
	public void setFechaTransaccion(Date fechaTransaccion){
		this.fechaTransaccion = fechaTransaccion;
	}

	public void setFechaAplicacion(Date fechaAplicacion){
		this.fechaAplicacion = fechaAplicacion;
	}

	public void setFechaAlta(Date fechaAlta){
		this.fechaAlta = fechaAlta;
	}

	public void setHoraAlta(Date horaAlta){
		this.horaAlta = horaAlta;
	}

	/**Get*/
	public String getIdEstadoCuenta(){
		if (idEstadoCuenta == null)
			return"";
		return idEstadoCuenta;
	}
	
	public Date getFechaTransaccion(){
		return fechaTransaccion;
	}

	public Date getFechaAplicacion(){
		return fechaAplicacion;
	}

	public Date getFechaAlta(){
		return fechaAlta;
	}

	public Date getHoraAlta(){
		return horaAlta;
	}

}
