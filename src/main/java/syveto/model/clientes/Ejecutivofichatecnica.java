/*
 * Holds eleven fields: the ints idfichatecnica, idejecutivo, tipoficha, tipoejecutivo and
 * idpersonal; the Strings nombre, email, departamento and puesto; and the Dates fechamod and
 * horamod. Values are stored as given with no format checks, so email accepts any text. All four
 * String getters map null to an empty string, so callers can concatenate or compare them without
 * null checks, while the Dates may come back null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Ejecutivofichatecnica implements GenericModel{
	//Campos
	private int idfichatecnica;
	private int idejecutivo;
	private int tipoficha;
	private int tipoejecutivo;
	private String nombre;
	private String email;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private String departamento;
	private String puesto;
	
	//Constructores
	public Ejecutivofichatecnica() {}
	
	/**
	 * Chains to this() and sets the four ints it takes. nombre, email, departamento and puesto
	 * read as empty strings, and idpersonal reads as 0, until their setters run.
	 */
	public Ejecutivofichatecnica(int idfichatecnica, int idejecutivo, int tipoficha, int tipoejecutivo) {
		this();
		this.idfichatecnica = idfichatecnica;
		this.idejecutivo = idejecutivo;
		this.tipoficha = tipoficha;
		this.tipoejecutivo = tipoejecutivo;
	}	
	
	//Setters
	public void setIdfichatecnica(int idfichatecnica) {
		this.idfichatecnica = idfichatecnica;
	}
	public void setIdejecutivo(int idejecutivo) {
		this.idejecutivo = idejecutivo;
	}
	public void setTipoficha(int tipoficha) {
		this.tipoficha = tipoficha;
	}
	public void setTipoejecutivo(int tipoejecutivo) {
		this.tipoejecutivo = tipoejecutivo;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setDepartamento(String departamento) {
		this.departamento = departamento;
	}
	public void setPuesto(String puesto) {
		this.puesto = puesto;
	}
	
	//Getters
	public int getIdfichatecnica() {
		return idfichatecnica;
	}
	public int getIdejecutivo() {
		return idejecutivo;
	}
	public int getTipoficha() {
		return tipoficha;
	}
	public int getTipoejecutivo() {
		return tipoejecutivo;
	}
	public String getNombre() {
		if(nombre == null)
			return "";
		else
			return nombre;
	}
	/**
	 * Returns an empty string when email was never set or was set to null. A caller that needs to
	 * know whether a value exists must therefore test for emptiness, not null.
	 */
	public String getEmail() {
		if(email == null)
			return "";
		else
			return email;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public String getDepartamento() {
		if(departamento == null)
			return "";
		else
			return departamento;
	}
	public String getPuesto() {
		if(puesto == null)
			return "";
		else
			return puesto;
	}
}
