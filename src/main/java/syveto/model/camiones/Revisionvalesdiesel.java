/*
 * Holds one row for a single idpreliquidacion and idvale pair as a mutable GenericModel bean.
 * Setters store values as given and getters return them, except the two String getters, which
 * return an empty string in place of null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Revisionvalesdiesel implements GenericModel {
	private int idpreliquidacion;
	/**
	 * idvale is a String key, unlike the int ids beside it, so it is null on an object built with
	 * the empty constructor. getIdvale hides that by returning "".
	 */
	private String idvale;
	private int idgasto;
	private int idoperador;
	private Date fecha;
	private String tipovale;
	/**
	 * cantidad, factura, litros, promedio and diez are set independently. promedio is not derived
	 * from litros or any other field here, so callers must keep these values consistent.
	 */
	private double cantidad;
	private double factura;
	private double litros;
	private double promedio;
	private double diez;
	
	public Revisionvalesdiesel(){
	}
	
	public Revisionvalesdiesel(int idpreliquidacion, String idvale){
		this();
		this.idpreliquidacion = idpreliquidacion;
		this.idvale = idvale;
	}
	
	public void setIdpreliquidacion(int idpreliquidacion){
		this.idpreliquidacion = idpreliquidacion;
	}
	
	public void setIdvale(String idvale){
		this.idvale = idvale;
	}
	
	public void setIdgasto(int idgasto){
		this.idgasto = idgasto;
	}
	
	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setTipovale(String tipovale){
		this.tipovale = tipovale;
	}
	
	public void setCantidad(double cantidad){
		this.cantidad = cantidad;
	}
	
	public void setFactura(double factura){
		this.factura = factura;
	}
	
	public void setLitros(double litros){
		this.litros = litros;
	}
	
	public void setPromedio(double promedio){
		this.promedio = promedio;
	}
	
	public void setDiez(double diez){
		this.diez = diez;
	}
	
	public int getIdpreliquidacion(){
		return idpreliquidacion;
	}
	
	public String getIdvale(){
		if(idvale == null)
			return "";
		return idvale;
	}
	
	public int getIdgasto(){
		return idgasto;
	}
	
	public int getIdoperador(){
		return idoperador;
	}
	
	public Date getFecha(){
		return fecha;
	}
	
	public String getTipovale(){
		if(tipovale == null)
			return "";
		return tipovale;
	}
	
	public double getCantidad(){
		return cantidad;
	}
	
	public double getFactura(){
		return factura;
	}
	
	public double getLitros(){
		return litros;
	}
	
	public double getPromedio(){
		return promedio;
	}
	
	public double getDiez(){
		return diez;
	}
}
