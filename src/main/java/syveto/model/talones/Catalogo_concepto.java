/*
 * Stores one record as plain values: an int id, a name, an int staff id, two Date fields and an
 * int status, read and written only through getters and setters. The one-argument constructor sets
 * only idconcepto. Every other field keeps its Java default, 0 for the ints and null for the name
 * and dates, until a setter is called.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_concepto  implements GenericModel{
private int idconcepto;
private String nombre;
private int idpersonal;
private Date fechamod;
private Date horamod;
private int estatus;
	
	public Catalogo_concepto() {

	
	}

	public Catalogo_concepto(
		int idconcepto
	) {
		this();
		this.idconcepto=idconcepto;
	}	

	public void setIdconcepto(int idconcepto) {
		this.idconcepto = idconcepto;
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

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public int getIdconcepto() {
		return this.idconcepto;
	}
				
	public String getNombre() {
		// Returns an empty string instead of null when no name was set, so callers can concatenate
		// or compare the result without a null check; the Date getters below do not do this and
		// can return null.
		return (nombre == null ? "" : nombre);
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}
	public Date getFechamod() {
				
		return this.fechamod;
	}
			
	public Date getHoramod() {
				
		return this.horamod;
	}
			
	public int getEstatus() {
		return this.estatus;
	}
	
}
