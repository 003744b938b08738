/*
 * Stores a vale id with separate fechamod and horamod dates, through plain setters and getters.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Vales_ajustados implements GenericModel{
	private String idvale;
	private Date fechamod;
	private Date horamod;


	public Vales_ajustados(){}
	public Vales_ajustados(String idvale){this(); this.idvale=idvale; }
	
	public void setIdvale(String idvale){ this.idvale=idvale; }
	public void setFechamod(Date fechamod){ this.fechamod=fechamod; }
	public void setHoramod(Date horamod){ this.horamod=horamod; }

	/**
	 * A missing idvale reads as "". Both Date getters may return null.
	 */
	public String getIdvale(){ if(idvale == null){return("");} return(idvale); }
	public Date getFechamod(){ return(fechamod); }
	public Date getHoramod(){ return(horamod); }

}
