/*
 * Extends the field set of Zonasdeinfluencia with deptocapturo, idoficinainfluencia, estatus,
 * tipozona and quimica. Its keyed constructor requires idzona and deptocapturo together. Every
 * value is stored and returned as given, except that the three String getters map null to "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Zonasdeinfluenciaoficina implements GenericModel {
	private int idzona;
	private String idoficina;
	private String nombre;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int deptocapturo;
	/**
	 * Two String office fields sit side by side, idoficina and idoficinainfluencia, and nothing
	 * here requires them to differ or to be set.
	 */
	private String idoficinainfluencia;
	/**
	 * estatus, tipozona and quimica are plain ints with no range checks; each reads 0 until set.
	 */
	private int estatus;
	private int tipozona;
	private int quimica;

	public Zonasdeinfluenciaoficina() {
	}

	/**
	 * Both arguments are written after the empty constructor runs, so every other field keeps its
	 * default value.
	 */
	public Zonasdeinfluenciaoficina(int idzona, int deptocapturo) {
	this();
		this.idzona = idzona;
		this.deptocapturo = deptocapturo;
	}

	public void setIdzona(int idzona) {
		this.idzona = idzona;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setDeptocapturo(int deptocapturo) {
		this.deptocapturo = deptocapturo;
	}

	public void setIdoficinainfluencia(String idoficinainfluencia) {
		this.idoficinainfluencia = idoficinainfluencia;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setTipozona(int tipozona) {
		this.tipozona = tipozona;
	}

	public void setQuimica(int quimica) {
		this.quimica = quimica;
	}

	public int getIdzona() {
		return idzona;
	}

	public String getIdoficina() {
		return (idoficina == null) ? "" : idoficina;
	}

	public String getNombre() {
		return (nombre == null) ? "" : nombre;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public int getDeptocapturo() {
		return deptocapturo;
	}

	public String getIdoficinainfluencia() {
		return (idoficinainfluencia == null) ? "" : idoficinainfluencia;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getTipozona() {
		return tipozona;
	}

	public int getQuimica() {
		return quimica;
	}

}
