/*
 * Stores one entry keyed by the pair idvale and idpreliq, with fecha, hora and ip, through plain
 * setters and getters.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Vales_desligados implements GenericModel{
	private String idvale;
	private int idpreliq;
	private Date fecha;
	private Date hora;
	private String ip;


	public Vales_desligados(){}
	/**
	 * Both key parts are set here. The dates and ip stay null until their setters run.
	 */
	public Vales_desligados(String idvale,int idpreliq){this(); this.idvale=idvale; this.idpreliq=idpreliq; }
	
	public void setIdvale(String idvale){ this.idvale=idvale; }
	public void setIdpreliq(int idpreliq){ this.idpreliq=idpreliq; }
	public void setFecha(Date fecha){ this.fecha=fecha; }
	public void setHora(Date hora){ this.hora=hora; }
	public void setIp(String ip){ this.ip=ip; }

	public String getIdvale(){ if(idvale == null){return("");} return(idvale); }
	public int getIdpreliq(){ return(idpreliq); }
	public Date getFecha(){ return(fecha); }
	public Date getHora(){ return(hora); }
	/**
	 * ip maps null to "", as idvale does. The Date getters may return null.
	 */
	public String getIp(){ if(ip == null){return("");} return(ip); }

}
