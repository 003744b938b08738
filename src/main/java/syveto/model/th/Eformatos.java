/*
 * Holds one record of ints, Strings and Dates through plain getters and setters that store their
 * arguments unchanged. Each of the five String getters returns "" where the field is null. The int
 * fields read 0 and the Date fields read null until they are set.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Eformatos implements GenericModel
{
	/**
	 * Kept as an int. The one-argument constructor sets it, and otherwise it stays 0 until
	 * setIdeformato is called.
	 */
	private int ideformato;
	private int idreclutamiento;
	private String area;
	private String titulo;
	private String codigo;
	private String emision;
	private String version;
	private int estatus;
	private int modificadopor;
	/**
	 * The time and the date are separate Date objects. Each getter returns the stored object, not
	 * a copy, so changing it changes this record.
	 */
	private Date horamod;
	private Date fechamod;
	
	public Eformatos()
	{
		
	}
	
	public Eformatos(int ideformato)
	{
		this();
		this.ideformato = ideformato;
	}

	public void setIdeformato(int ideformato) {
		this.ideformato = ideformato;
	}

	public void setIdreclutamiento(int idreclutamiento) {
		this.idreclutamiento = idreclutamiento;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setEmision(String emision) {
		this.emision = emision;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setModificadopor(int modificadopor) {
		this.modificadopor = modificadopor;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public int getIdeformato() {
		return ideformato;
	}

	public int getIdreclutamiento() {
		return idreclutamiento;
	}

	public String getArea() {
		if(area == null)
			return "";
		return area;
	}

	public String getTitulo() {
		if(titulo == null)
			return "";
		return titulo;
	}

	public String getCodigo() {
		if(codigo == null)
			return "";
		return codigo;
	}

	public String getEmision() {
		if(emision == null)
			return "";
		return emision;
	}

	/**
	 * The value is stored and returned as plain text, with nothing parsing or comparing it. A null
	 * comes back as "".
	 */
	public String getVersion() {
		if(version == null)
			return "";
		return version;
	}

	/**
	 * An int that was never set reads 0, the same as an explicit setEstatus(0).
	 */
	public int getEstatus() {
		return estatus;
	}

	public int getModificadopor() {
		return modificadopor;
	}

	public Date getHoramod() {
		return horamod;
	}

	public Date getFechamod() {
		return fechamod;
	}	
}
