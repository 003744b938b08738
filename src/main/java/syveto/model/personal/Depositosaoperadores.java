/*
 * Holds one row keyed by iddepositosaoperadores: estatus, secuencialdia, archivogenerado, three
 * dates, a referencia, two poliza ids with tablapoliza, and six separate layout strings. The class
 * only stores and returns values; it never builds, parses or cross-checks the layout strings, so
 * each is set and read independently. Every String getter maps null to an empty string, while the
 * Date getters can return null. Int fields not passed to a constructor read 0 until set.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Depositosaoperadores implements GenericModel {
	private int iddepositosaoperadores;
	private int estatus;
	private int secuencialdia;
	/**
	 * Stored as one String with no length or format check; getLayout reports a null value as "" so
	 * callers can use it without a null test.
	 */
	private String layout;
	private int archivogenerado;
	private Date fechatransaccion;
	private int idpersonal;
	/**
	 * fecha and hora are separate java.util.Date fields set independently; nothing here keeps
	 * their parts consistent with each other or with fechatransaccion.
	 */
	private Date fecha;
	private Date hora;
	private String referencia;
	/**
	 * idpoliza and idpoliza_adm are independent ints; setting one leaves the other at its prior
	 * value, 0 by default.
	 */
	private int idpoliza;
	private String tablapoliza;
	private String layoutnomina;
	private String layout_admnomina;
	private String layout_admempresarial;
	private int idpoliza_adm;
	private String layoutbanorte;
	private String layoutbanorteadm;

	public Depositosaoperadores() {
		super();
	}

	/**
	 * Sets only the id; all six layout strings, referencia and tablapoliza read as "" until set.
	 */
	public Depositosaoperadores(int iddepositosaoperadores) {
		this();
		this.iddepositosaoperadores = iddepositosaoperadores;
	}

	public void setIddepositosaoperadores(int _iddepositosaoperadores) {
		this.iddepositosaoperadores = _iddepositosaoperadores;
	}

	public void setEstatus(int _estatus) {
		this.estatus = _estatus;
	}

	public void setSecuencialdia(int _secuencialdia) {
		this.secuencialdia = _secuencialdia;
	}

	public void setLayout(String _layout) {
		this.layout = _layout;
	}

	public void setArchivogenerado(int _archivogenerado) {
		this.archivogenerado = _archivogenerado;
	}

	public void setFechatransaccion(Date _fechatransaccion) {
		this.fechatransaccion = _fechatransaccion;
	}

	public void setIdpersonal(int _idpersonal) {
		this.idpersonal = _idpersonal;
	}

	public void setFecha(Date _fecha) {
		this.fecha = _fecha;
	}

	public void setHora(Date _hora) {
		this.hora = _hora;
	}

	public void setReferencia(String _referencia) {
		this.referencia = _referencia;
	}

	public void setIdpoliza(int _idpoliza) {
		this.idpoliza = _idpoliza;
	}

	public void setTablapoliza(String _tablapoliza) {
		this.tablapoliza = _tablapoliza;
	}

	public void setLayoutnomina(String _layoutnomina) {
		this.layoutnomina = _layoutnomina;
	}

	public void setLayout_admnomina(String _layout_admnomina) {
		this.layout_admnomina = _layout_admnomina;
	}

	public void setLayout_admempresarial(String _layout_admempresarial) {
		this.layout_admempresarial = _layout_admempresarial;
	}

	public void setIdpoliza_adm(int _idpoliza_adm) {
		this.idpoliza_adm = _idpoliza_adm;
	}

	public void setLayoutbanorte(String _layoutbanorte) {
		this.layoutbanorte = _layoutbanorte;
	}

	public void setLayoutbanorteadm(String _layoutbanorteadm) {
		this.layoutbanorteadm = _layoutbanorteadm;
	}

	public int getIddepositosaoperadores() {
		return this.iddepositosaoperadores;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getSecuencialdia() {
		return this.secuencialdia;
	}

	public String getLayout() {
		if (this.layout == null) {
			return "";
		} else
			return this.layout;
	}

	public int getArchivogenerado() {
		return this.archivogenerado;
	}

	public Date getFechatransaccion() {
		return this.fechatransaccion;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFecha() {
		return this.fecha;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this field too.
	 */
	public Date getHora() {
		return this.hora;
	}

	public String getReferencia() {
		if (this.referencia == null) {
			return "";
		} else
			return this.referencia;
	}

	public int getIdpoliza() {
		return this.idpoliza;
	}

	public String getTablapoliza() {
		if (this.tablapoliza == null) {
			return "";
		} else
			return this.tablapoliza;
	}

	public String getLayoutnomina() {
		if (this.layoutnomina == null) {
			return "";
		} else
			return this.layoutnomina;
	}

	public String getLayout_admnomina() {
		if (this.layout_admnomina == null) {
			return "";
		} else
			return this.layout_admnomina;
	}

	public String getLayout_admempresarial() {
		if (this.layout_admempresarial == null) {
			return "";
		} else
			return this.layout_admempresarial;
	}

	public int getIdpoliza_adm() {
		return this.idpoliza_adm;
	}

	public String getLayoutbanorte() {
		if (this.layoutbanorte == null) {
			return "";
		} else
			return this.layoutbanorte;
	}

	/**
	 * As with the other five layout getters, a value never set and one set to "" both read as "".
	 */
	public String getLayoutbanorteadm() {
		if (this.layoutbanorteadm == null) {
			return "";
		} else
			return this.layoutbanorteadm;
	}

}
