/*
 * Holds one summary row for a unit, keyed by the String noeconomico, as a mutable bean whose
 * values are stored exactly as set. Fields such as diferencia and ventakm are plain stored
 * numbers. No method computes them from km_acumulado, flete_acumulado or flete_optimo, so callers
 * must keep them consistent. getNoeconomico is the one getter that changes its output, returning
 * an empty string for null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Liquidacion_km implements GenericModel {
	private String noeconomico;
	private int idunidad;
	private int idtipounidad;
	private int idliquidacion;
	private Date fecha_liquidacion;
	private double km_acumulado;
	private double flete_acumulado;
	private Date fecha_actualizacion;
	private double flete_optimo;
	/**
	 * Not derived from flete_optimo or flete_acumulado; updating either leaves this value stale
	 * until setDiferencia runs.
	 */
	private double diferencia;
	private double ventakm;
	/**
	 * An int count that the setter accepts as given, including negative values.
	 */
	private int diassinliquidar;
	
	public Liquidacion_km() { }

	/**
	 * Passing null here leaves noeconomico null, which getNoeconomico still reports as "".
	 */
	public Liquidacion_km(String noeconomico) {
		this();
		this.noeconomico = noeconomico;
	}

	public void setNoeconomico(String noeconomico){
		this.noeconomico = noeconomico;
	}

	public void setIdunidad(int idunidad){
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}

	public void setIdliquidacion(int idliquidacion){
		this.idliquidacion = idliquidacion;
	}

	public void setFecha_liquidacion(Date fecha_liquidacion){
		this.fecha_liquidacion = fecha_liquidacion;
	}

	public void setKm_acumulado(double km_acumulado){
		this.km_acumulado = km_acumulado;
	}

	public void setFlete_acumulado(double flete_acumulado){
		this.flete_acumulado = flete_acumulado;
	}

	public void setFecha_actualizacion(Date fecha_actualizacion){
		this.fecha_actualizacion = fecha_actualizacion;
	}

	public void setFlete_optimo(double flete_optimo){
		this.flete_optimo = flete_optimo;
	}

	public void setDiferencia(double diferencia){
		this.diferencia = diferencia;
	}

	public void setVentakm(double ventakm){
		this.ventakm = ventakm;
	}

	public void setDiassinliquidar(int diassinliquidar){
		this.diassinliquidar = diassinliquidar;
	}

	public String getNoeconomico(){
		if(noeconomico == null) return "";
		return noeconomico;
	}

	public int getIdunidad(){
		return idunidad;
	}

	public int getIdtipounidad(){
		return idtipounidad;
	}

	public int getIdliquidacion(){
		return idliquidacion;
	}

	public Date getFecha_liquidacion(){
		return fecha_liquidacion;
	}

	public double getKm_acumulado(){
		return km_acumulado;
	}

	public double getFlete_acumulado(){
		return flete_acumulado;
	}

	public Date getFecha_actualizacion(){
		return fecha_actualizacion;
	}

	public double getFlete_optimo(){
		return flete_optimo;
	}

	public double getDiferencia(){
		return diferencia;
	}

	public double getVentakm(){
		return ventakm;
	}

	public int getDiassinliquidar(){
		return diassinliquidar;
	}

}
