/*
 * Mutable holder for one row keyed by idoficina, implementing GenericModel, with seven String
 * fields and four int fields. Values pass through the setters unchanged. Every String getter maps
 * null to "", and the int getters return 0 until a setter runs, because Java initialises int
 * fields to zero. Nothing here checks the strings, so ip_bd and ip_aplicaciones hold whatever text
 * the caller supplied.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Oficinas implements GenericModel {

	private String idoficina;
	private String sufijo;
	private String plaza;
	private String ip_bd;
	private String so_bd;
	private String ip_aplicaciones;
	private int estatus;
	private String divisionde;
	private int virtual;
	private int tipo;
	private int contabilidad;

	public Oficinas () {
		super ();
		
	}

	/**
	 * Only idoficina is set here; every other String reads "" and every int reads 0 until its
	 * setter is called.
	 */
	public Oficinas (String idoficina) {
		this ();
		this.idoficina = idoficina;
		
	}

	public void setIdoficina (String idoficina) {
		this.idoficina = idoficina;		
	}

	public void setSufijo (String sufijo) {
		this.sufijo = sufijo;		
	}

	public void setPlaza (String plaza) {
		this.plaza = plaza;		
	}

	public void setIp_bd (String ip_bd) {
		this.ip_bd = ip_bd;		
	}

	public void setSo_bd (String so_bd) {
		this.so_bd = so_bd;		
	}

	public void setIp_aplicaciones (String ip_aplicaciones) {
		this.ip_aplicaciones = ip_aplicaciones;		
	}

	public void setEstatus (int estatus) {
		this.estatus = estatus;		
	}

	public void setDivisionde (String divisionde) {
		this.divisionde = divisionde;		
	}

	public void setVirtual (int virtual) {
		this.virtual = virtual;		
	}

	public void setTipo (int tipo) {
		this.tipo = tipo;		
	}

	public void setContabilidad (int contabilidad) {
		this.contabilidad = contabilidad;		
	}

	public String getIdoficina () {
		if(this.idoficina == null) return "";
		return this.idoficina;
	}

	public String getSufijo () {
		if(this.sufijo == null) return "";
		return this.sufijo;
	}

	public String getPlaza () {
		if(this.plaza == null) return "";
		return this.plaza;
	}

	/**
	 * For example, after new Oficinas("A") with no further calls, getIp_bd() returns "" and
	 * getEstatus() returns 0.
	 */
	public String getIp_bd () {
		if(this.ip_bd == null) return "";
		return this.ip_bd;
	}

	public String getSo_bd () {
		if(this.so_bd == null) return "";
		return this.so_bd;
	}

	public String getIp_aplicaciones () {
		if(this.ip_aplicaciones == null) return "";
		return this.ip_aplicaciones;
	}

	public int getEstatus () {
		return this.estatus;
	}

	public String getDivisionde () {
		if(this.divisionde == null) return "";
		return this.divisionde;
	}

	public int getVirtual () {
		return this.virtual;
	}

	public int getTipo () {
		return this.tipo;
	}

	public int getContabilidad () {
		return this.contabilidad;
	}

}
