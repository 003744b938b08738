/*
 * Stores one record: an int id, a name, an int status, an int staff id and two Date fields. It
 * holds and returns these values without computing or checking anything.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_maniobras_paqueteria  implements GenericModel{
private int idcatalogo_maniobras_paqueteria;
private String nombre;
private int estatus;
private int idpersonal;
private Date fechamod;
private Date horamod;
	
	public Catalogo_maniobras_paqueteria() {

	
	}

	/**
	 * Sets only the id; nombre and the dates start as null and estatus and idpersonal as 0 until
	 * assigned.
	 */
	public Catalogo_maniobras_paqueteria(
		int idcatalogo_maniobras_paqueteria
	) {
		this();
		this.idcatalogo_maniobras_paqueteria=idcatalogo_maniobras_paqueteria;
	}	
	
		public void setIdcatalogo_maniobras_paqueteria(int idcatalogo_maniobras_paqueteria) {
		this.idcatalogo_maniobras_paqueteria = idcatalogo_maniobras_paqueteria;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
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

	public int getIdcatalogo_maniobras_paqueteria() {
		return this.idcatalogo_maniobras_paqueteria;
	}
				
	public String getNombre() {
		// Returns an empty string for a missing name so callers need no null check; estatus is
		// returned as the raw int.
		return (nombre == null ? "" : nombre);
	}

	public int getEstatus() {
		return this.estatus;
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
			
}
