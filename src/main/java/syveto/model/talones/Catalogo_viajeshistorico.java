/*
 * Holds the same id, text, status, staff and Date fields as Catalogo_viajes and the first five of
 * its int settings, but lacks restringeorigen, compartezona and minutosterminarviaje. Its
 * constructor takes fechamod and horamod along with idcatalogo_viajes, so those three values are
 * set together at creation. All other fields are filled through setters, and each getter returns
 * its field unchanged, except that the String getters return an empty string for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_viajeshistorico  implements GenericModel{
private int idcatalogo_viajes;
private String nombre;
private int estatus;
private String observaciones;
private int idpersonal;
private Date fechamod;
private Date horamod;
private int idestatusunidad;
private int maximoplazas;
private int clase;
private int connocircuito;
private int obligacita;
private int obligacandado;

	
	public Catalogo_viajeshistorico() {

	
	}

	/**
	 * Sets the id and both Date fields in one step; nombre and observaciones start null and the
	 * int settings start at 0.
	 */
	public Catalogo_viajeshistorico(
		int idcatalogo_viajes,
		Date fechamod,
		Date horamod
	) {
		this();
		this.idcatalogo_viajes=idcatalogo_viajes;
		// Stores the passed Date references directly, without copying them, so later changes to
		// those objects by the caller show up here.
		this.fechamod=fechamod;
		this.horamod=horamod;
	}	

	public void setIdcatalogo_viajes(int idcatalogo_viajes) {
		this.idcatalogo_viajes = idcatalogo_viajes;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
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

	public void setIdestatusunidad(int idestatusunidad) {
		this.idestatusunidad = idestatusunidad;
	}
	
	public void setMaximoplazas(int maximoplazas) {
		this.maximoplazas = maximoplazas;
	}
	
	public void setClase(int clase) {
		this.clase = clase;
	}
	
	public void setConnocircuito(int connocircuito) {
		this.connocircuito = connocircuito;
	}
	
	public void setObligacita(int obligacita) {
		this.obligacita = obligacita;
	}
	
	public void setObligacandado(int obligacandado) {
		this.obligacandado = obligacandado;
	}

	public int getIdcatalogo_viajes() {
		return this.idcatalogo_viajes;
	}
				
	public String getNombre() {
		// Null is turned into an empty string for nombre and observaciones only; the Date getters
		// below can still return null if the dates were never set.
		return (nombre == null ? "" : nombre);
	}

	public int getEstatus() {
		return this.estatus;
	}
	
	public String getObservaciones() {
		return (observaciones == null ? "" : observaciones);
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
			
	public int getIdestatusunidad() {
		return this.idestatusunidad;
	}		
	public int getMaximoplazas() {
		return this.maximoplazas;
	}		
	public int getClase() {
		return this.clase;
	}
	public int getConnocircuito() {
		return this.connocircuito;
	}
	public int getObligacita() {
		return this.obligacita;
	}
	public int getObligacandado() {
		return this.obligacandado;
	}
}
