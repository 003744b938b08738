/*
 * Holds one row of nine fields: the Strings tarjeta, noeconomico, fecha and caseta, a Date hora, a
 * double tarifa and three ints. fecha is kept as a String while hora is a Date, so the two are set
 * and read in different forms, and nothing here joins or parses them. The four String getters
 * return "" for null, while getHora may return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class DatosIaveTemporal implements GenericModel{

	private String tarjeta;
	private String noeconomico;
	private String fecha;
	private Date hora;
	private String caseta;
	private double tarifa;
	private int idempresa;
	private int estatus;
	private int idunidad;
	
	public DatosIaveTemporal(){
		
	}
	/**
	 * Fills six fields in one call. idempresa, estatus and idunidad are not parameters, so they
	 * stay at 0 until their setters run.
	 */
	public DatosIaveTemporal(String tarjeta, String noeconomico,
			String fecha, Date hora, String caseta, double tarifa) {
		this();
		this.tarjeta = tarjeta;
		this.noeconomico = noeconomico;
		this.fecha = fecha;
		this.hora = hora;
		this.caseta = caseta;
		this.tarifa = tarifa;
	}
	public void setTarjeta(String tarjeta) {
		this.tarjeta = tarjeta;
	}
	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}
	public void setFecha(String fecha) {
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
	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}
	public String getTarjeta() {
		if (tarjeta==null){
			return "";
		}
		return tarjeta;
	}

	public String getNoeconomico() {
		if (noeconomico==null){
			return "";
		}
		return noeconomico;
	}

	/**
	 * Because fecha is a plain String, an unset value comes back as "" rather than as a null Date.
	 */
	public String getFecha() {
		if (fecha==null){
			return "";
		}
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public String getCaseta() {
		if (caseta==null){
			return "";
		}
		return caseta;
	}

	public double getTarifa() {
		return tarifa;
	}

	public int getIdempresa() {
		return idempresa;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdunidad() {
		return idunidad;
	}

	
}
