/*
 * Holds the same five int fields as Destinos_promocionconvMensajeriaOcurre_tyc, plus idpersonalmod
 * and two Date fields, fecha and hora, all as plain values with setters and getters. The
 * five-argument constructor sets the four shared ids and idpersonalmod. idzona stays 0, and fecha
 * and hora stay null, until they are set. No method here converts to or from the class whose name
 * lacks temp.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Destinos_promocionconvMensajeriaOcurretemp_tyc implements GenericModel
{
	private int idconvenio;
	private int versionconv;
	private int idpromocion;
	private int idciudaddestino;
	private int idzona;
	private int idpersonalmod;
	/**
	 * fecha and hora are separate Date objects: the setters keep the caller's reference, and the
	 * getters return it, or null when it was never set.
	 */
	private Date fecha;
	private Date hora;
	
	public Destinos_promocionconvMensajeriaOcurretemp_tyc() {		
	}
	
	public Destinos_promocionconvMensajeriaOcurretemp_tyc(int idconvenio, int versionconv, int idpromocion,
			int idciudaddestino, int idpersonalmod) {
		this();
		this.idconvenio = idconvenio;		
		this.versionconv = versionconv;
		this.idpromocion =idpromocion;
		this.idciudaddestino = idciudaddestino;
		this.idpersonalmod = idpersonalmod;
	}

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
