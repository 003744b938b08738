/*
 * Carries one row's values in fields that paired accessors set and read, with no checks or
 * calculations. The int constructor calls the default one and then stores idpagofijo. Every other
 * field keeps its default: 0 for numbers and null for descripcion and the dates. Only
 * getDescripcion replaces null, with an empty string; the Date getters return null when unset.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * ESTRUCTURA LOS DATOS DE LA TABLA PAGOSFIJOS
 */
public class Pagosfijos implements GenericModel {
	
	private int idpagofijo;
	private String descripcion;
	private int idproveedor;
	private double importe;
	private Date fechaultimopago;
	private int periodo;
	private int diasavisoant;
	private int idpersonal;
	private int estatus;
	private Date fecha;
	private Date hora;
	
	
	/**
	 * Constructor por default
	 */
	public Pagosfijos() {
		
	}
	
	/**
	 * Constructor para datos registros
	 * @param idpagofijo : Numero de pago fijo
	 */
	public Pagosfijos(int idpagofijo){
		// Chaining to the default constructor keeps any setup placed there in effect before the id
		// is stored.
		this();
		this.idpagofijo = idpagofijo;
	}
	
	/**
	 * Metodos Set
	 */
	public void setIdpagofijo(int idpagofijo){
		this.idpagofijo = idpagofijo;
	}
	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}
	public void setIdproveedor(int idproveedor){
		this.idproveedor = idproveedor;
	}
	public void setImporte(double importe){
		this.importe = importe;
	}
	public void setFechaultimopago(Date fechaultimopago){
		this.fechaultimopago = fechaultimopago;
	}
	public void setPeriodo(int periodo){
		this.periodo = periodo;
	}
	public void setDiasavisoant(int diasavisoant){
		this.diasavisoant = diasavisoant;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	public void setHora(Date hora){
		this.hora = hora;
	}
	/**
	 * //Metodos Get
	 */
	public int getIdpagofijo(){
		return this.idpagofijo;
	}
	public String getDescripcion(){
		// An unset or null descripcion comes back as an empty string, so new
		// Pagosfijos(5).getDescripcion() gives an empty string rather than null.
		if(descripcion==null)
			return "";
		else
			return descripcion;
	}
	public int getIdproveedor(){
		return this.idproveedor;
	}
	public double getImporte(){
		return this.importe;
	}
	public Date getFechaultimopago(){
		return this.fechaultimopago;
	}
	public int getPeriodo(){
		return this.periodo;
	}
	public int getDiasavisoant(){
		return this.diasavisoant;
	}
	public int getIdpersonal(){
		return this.idpersonal;
	}
	public int getEstatus(){
		return this.estatus;
	}
	public Date getFecha(){
		return this.fecha;
	}
	public Date getHora(){
		return this.hora;
	}
}
