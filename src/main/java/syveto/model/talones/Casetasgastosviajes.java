/*
 * Holds one row joining idcasetagasto and idviaje (both long) with idoficina, idorigen, iddestino,
 * idcaseta and estatusviaje, all set by the seven-argument constructor. Two double amounts,
 * gasto_especial and tarifa, are filled only by setters. It implements GenericModel and does no
 * calculation with the amounts.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Casetasgastosviajes implements GenericModel {
	/**
	 * Both ids are long, so copying either into an int truncates values above 2147483647.
	 */
	private long idcasetagasto;
	private long idviaje;
	private String idoficina;
	private int idorigen;
	private int iddestino;
	private int idcaseta;
	private double gasto_especial;
	private double tarifa;
	private int estatusviaje;
	
	public Casetasgastosviajes(){}
	/**
	 * gasto_especial and tarifa are left out here, so a record built this way reports 0.0 for both
	 * until their setters run. A tarifa of 0.0 therefore cannot tell an unset value from a real
	 * zero.
	 */
	public Casetasgastosviajes(long idcasetagasto, long idviaje, String idoficina, int idorigen, int iddestino, int idcaseta, int estatusviaje){
		this();
		this.idcasetagasto = idcasetagasto;
		this.idviaje = idviaje;
		this.idoficina = idoficina;
		this.idorigen = idorigen;
		this.iddestino = iddestino;
		this.idcaseta = idcaseta;
		this.estatusviaje = estatusviaje;
	}


	public void setIdcasetagasto( long idcasetagasto ) {
		this.idcasetagasto = idcasetagasto;
	}


	public void setIdviaje( long idviaje ) {
		this.idviaje = idviaje;
	}


	public void setIdoficina( String idoficina ) {
		this.idoficina = idoficina;
	}


	public void setIdorigen( int idorigen ) {
		this.idorigen = idorigen;
	}


	public void setIddestino( int iddestino ) {
		this.iddestino = iddestino;
	}


	public void setIdcaseta( int idcaseta ) {
		this.idcaseta = idcaseta;
	}


	public void setGasto_especial( double gasto_especial ) {
		this.gasto_especial = gasto_especial;
	}


	public void setTarifa( double tarifa ) {
		this.tarifa = tarifa;
	}


	public void setEstatusviaje( int estatusviaje ) {
		this.estatusviaje = estatusviaje;
	}

	// getters
	public long getIdcasetagasto(){
		return this.idcasetagasto;
	}


	public long getIdviaje(){
		return this.idviaje;
	}


	/**
	 * Only idoficina has a null guard, returning "". Every other field is a primitive and defaults
	 * to 0.
	 */
	public String getIdoficina(){
		if (this.idoficina==null)
			return "";
		return this.idoficina;
	}


	public int getIdorigen(){
		return this.idorigen;
	}


	public int getIddestino(){
		return this.iddestino;
	}


	public int getIdcaseta(){
		return this.idcaseta;
	}


	public double getGasto_especial(){
		return this.gasto_especial;
	}


	public double getTarifa(){
		return this.tarifa;
	}


	public int getEstatusviaje(){
		return this.estatusviaje;
	}

	
}
