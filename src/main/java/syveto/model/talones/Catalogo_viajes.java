/*
 * Stores one record with an int id, a name, an observaciones text, an int status, a staff id, two
 * Date fields and ten further int settings. Every field is written through its own setter and read
 * back unchanged through its getter. The only exceptions are the two String getters, which return
 * an empty string for null. The one-argument constructor sets only the id, so all other values
 * depend on the caller setting them one by one.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_viajes  implements GenericModel{
private int idcatalogo_viajes;
private String nombre;
private int estatus;
private String observaciones;
private int idpersonal;
private Date fechamod;
private Date horamod;
/**
 * These int settings carry no range or meaning enforced here; each keeps 0 until its setter is
 * called, so an unset value reads exactly like an explicit 0.
 */
private int idestatusunidad;
private int maximoplazas;
private int clase;
private int connocircuito;
private int obligacita;
private int obligacandado;
private int restringeorigen;
private int compartezona;
private int minutosterminarviaje;
	
	public Catalogo_viajes() {

	
	}

	/**
	 * Assigns only idcatalogo_viajes; the remaining fields stay at 0 or null until their setters
	 * run.
	 */
	public Catalogo_viajes(
		int idcatalogo_viajes
	) {
		this();
		this.idcatalogo_viajes=idcatalogo_viajes;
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

	public void setRestringeorigen(int restringeorigen) {
		this.restringeorigen = restringeorigen;
	}
	
	public void setCompartezona(int compartezona) {
		this.compartezona = compartezona;
	}
	
	public void setMinutosterminarviaje(int minutosterminarviaje) {
		this.minutosterminarviaje = minutosterminarviaje;
	}

	public int getIdcatalogo_viajes() {
		return this.idcatalogo_viajes;
	}
				
	public String getNombre() {
		// Null nombre reads back as an empty string, so a missing name and a blank name look the
		// same to callers.
		return (nombre == null ? "" : nombre);
	}

	public int getEstatus() {
		return this.estatus;
	}
	
	public String getObservaciones() {
		// Same null-to-empty rule as getNombre, applied to observaciones.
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
	public int getRestringeorigen() {
		return this.restringeorigen;
	}
	public int getCompartezona() {
		return this.compartezona;
	}
	public int getMinutosterminarviaje() {
		// Returns the raw int as stored; nothing here converts it to another unit or rejects
		// negative values.
		return this.minutosterminarviaje;
	}
}
