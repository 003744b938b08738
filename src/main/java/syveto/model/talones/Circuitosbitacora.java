/*
 * Holds one log entry, identified by a long idbitacora and linked to idruta and idclasificacion,
 * with its title, content, reply, pending tasks, solution and status fields. It is a mutable
 * GenericModel bean: the constructor sets the id, and setters fill in everything else. Each String
 * getter replaces null with "", and the numeric and Date getters return the raw stored values.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Circuitosbitacora implements GenericModel {
	
	public Circuitosbitacora() {};
	
	/**
	 * Sets only idbitacora. Every other field, including bitacorarel, respuestaleido and
	 * estatusbitacora, reads 0, 0L or null until its setter is called.
	 */
	public Circuitosbitacora(long idbitacora) {
		this();
		
		this.idbitacora = idbitacora;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private long idbitacora;
	private int idruta;
	private long idclasificacion;
	private String titulo;
	private String contenido;
	private Date fechamod;
	private int tipo;
	private int idpersonal;
	private String respuesta;
	/**
	 * Stored as an int flag and returned unchanged. This class does not restrict it to any range.
	 */
	private int respuestaleido;
	/**
	 * A long that holds another idbitacora value. It reads 0L when no related entry has been set.
	 */
	private long bitacorarel;
	private String tareaspendientes;
	private String historial;
	private String observaciones;
	private String solucion;
	private int estatusbitacora;
	
	
	
	
	// SETTERS
	
	public void setIdbitacora(long idbitacora) {
		this.idbitacora = idbitacora;
	}
	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}
	public void setIdclasificacion(long idclasificacion) {
		this.idclasificacion = idclasificacion;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public void setContenido(String contenido) {
		this.contenido = contenido;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}
	public void setRespuestaleido(int respuestaleido) {
		this.respuestaleido = respuestaleido;
	}
	public void setBitacorarel(long bitacorarel) {
		this.bitacorarel = bitacorarel;
	}
	public void setTareaspendientes(String tareaspendientes) {
		this.tareaspendientes = tareaspendientes;
	}
	public void setObservaciones(String historial) {
		this.historial = historial;
	}
	public void setSolucion(String solucion) {
		this.solucion = solucion;
	}
	public void setEstatusbitacora(int estatusbitacora) {
		this.estatusbitacora = estatusbitacora;
	}
	
	
	
	
	// GETTERS
	
	public long getIdbitacora() {
		return this.idbitacora;
	}
	
	public int getIdruta() {
		return this.idruta;
	}
	
	public long getIdclasificacion() {
		return this.idclasificacion;
	}
	
	public String getTitulo() {
		if(this.titulo == null)
			return "";
		return this.titulo;
	}
	
	public String getContenido() {
		if(this.contenido == null)
			return "";
		return this.contenido;
	}
	
	public Date getFechamod() {
		return this.fechamod;
	}
	
	public int getTipo() {
		return this.tipo;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
	
	/**
	 * Returns "" for a null respuesta. A caller therefore cannot tell an empty reply from a
	 * missing one.
	 */
	public String getRespuesta() {
		if(this.respuesta == null)
			return "";
		return this.respuesta;
	}
	
	public int getRespuestaleido() {
		return this.respuestaleido;
	}
	
	public long getBitacorarel() {
		return this.bitacorarel;
	}
	
	/**
	 * getTitulo, getContenido, getTareaspendientes and getSolucion also map null to "". This lets
	 * callers print or concatenate the results without checking for null.
	 */
	public String getTareaspendientes() {
		if(this.tareaspendientes == null)
			return "";
		return this.tareaspendientes;
	}
	
	public String getObservaciones() {
		if(this.historial == null)
			return "";
		return this.historial;
	}
	
	public String getSolucion() {
		if(this.solucion == null)
			return "";
		return this.solucion;
	}
	
	public int getEstatusbitacora() {
		return this.estatusbitacora;
	}
}
