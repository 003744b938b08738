/*
 * Holds one record as private fields with a setter and getter for each, and implements
 * GenericModel. Setters store their argument as given. Four getters, for destino, sucursal,
 * id_oficina and serie, map a null field to an empty string, and every other getter returns the
 * field unchanged. Ints default to 0 and Dates to null, so a partly filled object is still
 * readable without exceptions from the String getters.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Adicionales_paqueteria implements GenericModel {
	private int id_adicional_paqueteria;
	private String destino;
	private int tipo_unidad;
	private int quimico;
	private Date hora_posicionamiento;
	private String sucursal;
	private int id_ruta;
	private int estatus;
	private String id_oficina;
	private int id_personal;
	private Date fecha_mod;
	private Date hora_mod;
	private String serie;
	
	/* constructor */
	public Adicionales_paqueteria() {
		super();
	}
	
	/**
	 * Sets only id_adicional_paqueteria; the remaining twelve fields keep their defaults until
	 * set.
	 */
	public Adicionales_paqueteria(int id_adicional_paqueteria) {
		this();
		this.id_adicional_paqueteria = id_adicional_paqueteria;
	}
	
	/* setters and getters */
	//setters
	public void setId_adicional_paqueteria(int id_adicional_paqueteria) {
		this.id_adicional_paqueteria = id_adicional_paqueteria;
	}
	public void setDestino(String destino) {
		this.destino = destino;
	}
	public void setTipo_unidad(int tipo_unidad) {
		this.tipo_unidad = tipo_unidad;
	}
	public void setQuimico(int quimico) {
		this.quimico = quimico;
	}
	/**
	 * Keeps the caller's Date object rather than a copy, so later changes to that object show up
	 * here.
	 */
	public void setHora_posicionamiento(Date hora_posicionamiento) {
		this.hora_posicionamiento = hora_posicionamiento;
	}
	public void setSucursal(String sucursal) {
		this.sucursal = sucursal;
	}
	public void setId_ruta(int id_ruta) {
		this.id_ruta = id_ruta;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setId_oficina(String id_oficina) {
		this.id_oficina = id_oficina;
	}
	public void setId_personal(int id_personal) {
		this.id_personal = id_personal;
	}
	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}
	public void setHora_mod(Date hora_mod) {
		this.hora_mod = hora_mod;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	//getters
	public int getId_adicional_paqueteria() {
		return id_adicional_paqueteria;
	}
	public String getDestino() {
		// For example, after setDestino(null) or with no call at all, getDestino() returns ""
		// instead of null.
		if(this.destino == null) {
			return "";
		}
		return destino;
	}
	public int getTipo_unidad() {
		return tipo_unidad;
	}
	public int getQuimico() {
		return quimico;
	}
	public Date getHora_posicionamiento() {
		// Unlike the String getters, this one can return null, so callers must check before using
		// the Date.
		return hora_posicionamiento;
	}
	public String getSucursal() {
		if(this.sucursal == null) {
			return "";
		}
		return sucursal;
	}
	public int getId_ruta() {
		return id_ruta;
	}
	public int getEstatus() {
		return estatus;
	}
	public String getId_oficina() {
		if(this.id_oficina == null) {
			return "";
		}
		return id_oficina;
	}
	public int getId_personal() {
		return id_personal;
	}
	public Date getFecha_mod() {
		return fecha_mod;
	}
	public Date getHora_mod() {
		return hora_mod;
	}
	public String getSerie() {
		if(this.serie == null) {
			return "";
		}
		return serie;
	}
}
