package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds four separate Date fields, and each getter returns null when unset. idcuenta and idoficina
 * read as "" instead of null.
 */
public class Talrelcob implements GenericModel {
	private long no_rel;
	private String idcuenta;
	private Date fecha_imp;
	private Date hora_imp;
	private Date fecha_cap;
	private Date hora_cap;
	private int idpersonal;
	/**
	 * tipo is an int here, while Tafeab keeps its tipo as a String, so code moving a value between
	 * them must convert it.
	 */
	private int tipo;
	private String idoficina;

	public Talrelcob() {
	}

	/**
	 * Fills only no_rel and idoficina; the four dates stay null, and idpersonal and tipo stay 0.
	 */
	public Talrelcob(long no_rel, String idoficina) {

		this();

		this.no_rel = no_rel;
		this.idoficina = idoficina;

	}

	/**
	 * @param no_rel the no_rel to set
	 */
	public void setNo_rel(long no_rel) {
		this.no_rel = no_rel;
	}

	/**
	 * @param idcuenta the idcuenta to set
	 */
	public void setIdcuenta(String idcuenta) {
		this.idcuenta = idcuenta;
	}

	/**
	 * @param fecha_imp the fecha_imp to set
	 */
	public void setFecha_imp(Date fecha_imp) {
		this.fecha_imp = fecha_imp;
	}

	/**
	 * @param hora_imp the hora_imp to set
	 */
	public void setHora_imp(Date hora_imp) {
		this.hora_imp = hora_imp;
	}

	/**
	 * @param fecha_cap the fecha_cap to set
	 */
	public void setFecha_cap(Date fecha_cap) {
		this.fecha_cap = fecha_cap;
	}

	/**
	 * @param hora_cap the hora_cap to set
	 */
	public void setHora_cap(Date hora_cap) {
		this.hora_cap = hora_cap;
	}

	/**
	 * @param idpersonal the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	/**
	 * @param idoficina the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @return the no_rel
	 */
	public long getNo_rel() {
		return no_rel;
	}

	/**
	 * @return the idcuenta
	 */
	public String getIdcuenta() {
		if (this.idcuenta == null) {
			return "";
		}
		return idcuenta;
	}

	/**
	 * @return the fecha_imp
	 */
	public Date getFecha_imp() {
		// The same Date object is handed out, so callers sharing it see each other's changes.
		return fecha_imp;
	}

	/**
	 * @return the hora_imp
	 */
	public Date getHora_imp() {
		return hora_imp;
	}

	/**
	 * @return the fecha_cap
	 */
	public Date getFecha_cap() {
		return fecha_cap;
	}

	/**
	 * @return the hora_cap
	 */
	public Date getHora_cap() {
		return hora_cap;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the tipo
	 */
	public int getTipo() {
		return tipo;
	}

	/**
	 * @return the idoficina
	 */
	public String getIdoficina() {
		if (this.idoficina == null) {
			return "";
		}
		return idoficina;
	}

}
