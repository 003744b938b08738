/*
 * Keeps idsistema, idoficina, fecha and hora for one Calc_ejecucion. fecha and hora are held as
 * Strings rather than Dates, so no date parsing or format check happens here.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

@SuppressWarnings("serial")
public class Calc_ejecucion implements GenericModel{
	private int idsistema;
	private int idoficina;
	private String fecha;
	private String hora;

	
	public Calc_ejecucion(){
	}
	
	/**
	 * idsistema is not a parameter and stays 0 until setIdsistema is called.
	 */
	public Calc_ejecucion(int idoficina, String fecha, String hora){
		this();		
		this.idoficina =idoficina;
		this.fecha =fecha;
		this.hora =hora;
	}
	
	public void setIdsistema(int idsistema){
			this.idsistema=idsistema;
	}
	public void setIdoficina(int idoficina){
			this.idoficina=idoficina;
	}
	public void setFecha(String fecha){
			this.fecha=fecha;
	}
	public void setHora(String hora){
			this.hora=hora;
	}
	
	public int getIdsistema() {
		return idsistema;
	}
	public int getIdoficina() {
		return idoficina;
	}
	public String getFecha() {
		return (fecha==null)?"":fecha;
	}
	public String getHora() {
		return (hora==null)?"":hora;
	}	
	
		
	}
