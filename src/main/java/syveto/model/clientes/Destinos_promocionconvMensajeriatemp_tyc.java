/*
 * Holds eight fields: idconvenio, versionconv, idpromocion, idciudaddestino, idzona and
 * idpersonalmod as ints, and fecha and hora as Dates. It has the same fields and constructors as
 * Destinos_promocionconvtemp_tyc. Callers either build it empty and fill it through setters, or
 * use the five-argument constructor, then read it back through getters; no method checks or
 * converts a value.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Destinos_promocionconvMensajeriatemp_tyc implements GenericModel{
	//Campos
	private int idconvenio;
	private int versionconv;
	private int idpromocion;
	private int idciudaddestino;
	private int idzona;
	private int idpersonalmod;
	private Date fecha;
	private Date hora;
	
	//Constructores
	public Destinos_promocionconvMensajeriatemp_tyc() {}
	
	/**
	 * Chains to the empty constructor, then sets five fields. idzona stays 0 and fecha and hora
	 * stay null until their setters run, so new Destinos_promocionconvMensajeriatemp_tyc(1, 2, 3,
	 * 4, 5).getIdzona() returns 0.
	 */
	public Destinos_promocionconvMensajeriatemp_tyc(int idconvenio, int versionconv, int idpromocion, int idciudaddestino, int idpersonalmod) {
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
		this.idpromocion = idpromocion;
		this.idciudaddestino = idciudaddestino;
		this.idpersonalmod = idpersonalmod;
	}
	
	//Setters
	public void setIdconvenio(int idconvenio) {
		this.idconvenio = idconvenio;
	}
	public void setVersionconv(int versionconv) {
		this.versionconv = versionconv;
	}
	public void setIdpromocion(int idpromocion) {
		this.idpromocion = idpromocion;
	}
	public void setIdciudaddestino(int idciudaddestino) {
		this.idciudaddestino = idciudaddestino;
	}
	public void setIdzona(int idzona) {
		this.idzona = idzona;
	}
	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	public void setHora(Date hora) {
		this.hora = hora;
	}
	
	//Getters
	public int getIdconvenio() {
		return idconvenio;
	}
	public int getVersionconv() {
		return versionconv;
	}
	public int getIdpromocion() {
		return idpromocion;
	}
	public int getIdciudaddestino() {
		return idciudaddestino;
	}
	public int getIdzona() {
		return idzona;
	}
	public int getIdpersonalmod() {
		return idpersonalmod;
	}
	public Date getFecha() {
		return fecha;
	}
	public Date getHora() {
		return hora;
	}
}
