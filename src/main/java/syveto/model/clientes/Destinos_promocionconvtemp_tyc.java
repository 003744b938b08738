/*
 * Holds the same eight fields as Destinos_promocionconvMensajeriatemp_tyc: six ints, including
 * idpersonalmod, plus the Dates fecha and hora. Values go in through the five-argument constructor
 * or the setters and come out unchanged through the getters. The Date setters and getters store
 * and return the caller's reference, so changing that Date object afterwards changes what this
 * instance reports.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

//Map el equivalente a el model de destinos_promocionconvtemp_tyc de las bases de datos
public class Destinos_promocionconvtemp_tyc implements GenericModel{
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
	public Destinos_promocionconvtemp_tyc() {}
	
	/**
	 * Chains to this() and then sets five ints. idzona remains 0 and fecha and hora remain null;
	 * they are filled only by calling setIdzona, setFecha and setHora afterwards.
	 */
	public Destinos_promocionconvtemp_tyc(int idconvenio, int versionconv, int idpromocion, int idciudaddestino, int idpersonalmod) {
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
