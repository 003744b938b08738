/*
 * Gathers one row's fields: idprepoliza, concepto, idtiporequisicion, sucursal, idproveedor,
 * idpersonal, fechamod, horamod and iddepto. Accessors copy values in and out without checks. The
 * long constructor chains to the default one and sets only idprepoliza. The String getters for
 * concepto, sucursal and iddepto return an empty string for null. The int getters return 0 when
 * unset, and the Date getters may return null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * ESTRUCTURA LOS DATOS DE LA TABLA Prepolizas
 */
public class Prepoliza implements GenericModel {
	
	/**
	 * idprepoliza is a long while the other ids here are int, so values beyond the int range fit
	 * only in this field.
	 */
	private long idprepoliza;
	private String concepto;
	private int idtiporequisicion;
	private String sucursal;
	private int idproveedor;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private String iddepto;
	
	
	/**
	 * Constructor por default
	 */
	public Prepoliza(){
		
	}
	
	/**
	 * Constructor para datos registros
	 * @param idprepoliza : Id de la prepoliza
	 */
	public Prepoliza(long idprepoliza) {
		this();
		this.idprepoliza = idprepoliza;
	}
	
	/**
	 * Metodos Set
	 */
	public void setIdprepoliza(long idprepoliza){
		this.idprepoliza = idprepoliza;
	}
	public void setConcepto(String concepto){
		this.concepto = concepto;
	}
	public void setIdtiporequisicion(int idtiporequisicion){
		this.idtiporequisicion = idtiporequisicion;
	}
	public void setSucursal(String sucursal){
		this.sucursal = sucursal;
	}
	public void setIdproveedor(int idproveedor){
		this.idproveedor = idproveedor;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	public void setIddepto(String iddepto){
		this.iddepto = iddepto;
	}
	/**
	 * Metodos Get
	 */
	public long getIdprepoliza(){
		return this.idprepoliza;
	}
	public String getConcepto(){
		// Returns an empty string when concepto was never set or was set to null.
		if(concepto==null)
			return "";
		else
			return concepto;
	}
	public int getIdtiporequisicion(){
		return this.idtiporequisicion;
	}
	public String getSucursal(){
		if(sucursal==null)
			return "";
		else
			return sucursal;
	}
	public int getIdproveedor(){
		return this.idproveedor;
	}
	public int getIdpersonal(){
		return this.idpersonal;
	}
	public Date getFechamod(){
		return this.fechamod;
	}
	public Date getHoramod(){
		return this.horamod;
	}
	public String getIddepto(){
		if(iddepto==null)
			return "";
		else
			return iddepto;
	}
}
