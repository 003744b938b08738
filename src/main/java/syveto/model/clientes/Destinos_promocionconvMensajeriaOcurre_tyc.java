/*
 * Holds idconvenio, versionconv, idpromocion, idciudaddestino and idzona as plain ints with
 * matching setters and getters, the same fields and methods as
 * Destinos_promocionconvMensajeria_tyc. Every getter returns the int as stored, or 0 when it was
 * never set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Destinos_promocionconvMensajeriaOcurre_tyc implements GenericModel
{

	private int idconvenio;
	private int versionconv;
	private int idpromocion;
	private int idciudaddestino;
	private int idzona;
	
	public Destinos_promocionconvMensajeriaOcurre_tyc() {		
	}
	
	/**
	 * Fills four of the five fields and leaves idzona at 0, so getIdzona() returns 0 unless
	 * setIdzona is called afterwards.
	 */
	public Destinos_promocionconvMensajeriaOcurre_tyc(int idconvenio, int versionconv, int idpromocion,
			int idciudaddestino) {
		this();
		this.idconvenio = idconvenio;		
		this.versionconv = versionconv;
		this.idpromocion =idpromocion;
		this.idciudaddestino = idciudaddestino;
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
}
