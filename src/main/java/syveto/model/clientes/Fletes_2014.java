/*
 * Holds one freight value keyed by a pair of int range ids, along with the id of the person who
 * made the last change and its date and time, each behind a plain setter and getter. The
 * two-argument constructor sets only the key pair, leaving flete at 0.0, idpersonal at 0 and both
 * Date fields null until their setters are called.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Fletes_2014 implements GenericModel{

	/**
	 * PRIMARY KEY
	 */
	private int idrango_peso;

	/**
	 * PRIMARY KEY
	 */
	private int idrango_km;

	private double flete;

	private int idpersonal;

	private Date fechamod;

	private Date horamod;

	public Fletes_2014(){
		super();
	}

	/**
	 * @param idrango_peso, idrango_km
	 */
	public Fletes_2014(int idrango_peso, int idrango_km){
		this();
		this.idrango_peso = idrango_peso;
		this.idrango_km = idrango_km;
	}

	public void setIdrango_peso(int v){
		this.idrango_peso = v;
	}
	public void setIdrango_km(int v){
		this.idrango_km = v;
	}
	public void setFlete(double v){
		this.flete = v;
	}
	public void setIdpersonal(int v){
		this.idpersonal = v;
	}
	public void setFechamod(Date v){
		this.fechamod = v;
	}
	public void setHoramod(Date v){
		this.horamod = v;
	}
	public int getIdrango_peso(){
		return this.idrango_peso;
	}
	public int getIdrango_km(){
		return this.idrango_km;
	}
	public double getFlete(){
		return this.flete;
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
}
