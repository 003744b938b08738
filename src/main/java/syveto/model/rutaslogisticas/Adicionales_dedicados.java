/*
 * Carries one record as private fields with a plain setter and getter for each, and implements
 * GenericModel. Nothing is checked or computed: setters keep what they are given, and getters
 * return it. The exceptions are getId_oficina and getSerie, which return an empty string in place
 * of null. Unset ints read 0, including motivos, and unset Dates read null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Adicionales_dedicados implements GenericModel {
	private int idadicional_dedicado;
	private int tipo_unidad;
	private int quimico;
	private Date hora_salida;
	private Date fecha_salida;
	private int id_ruta;
	private int estatus;
	private String id_oficina;
	private int id_personal;
	private Date fecha_mod;
	private Date hora_mod;
	private String serie;
	private int motivos;
	
	/* constructor */
	public Adicionales_dedicados() {
		super();
	}
	
	/**
	 * Fills only idadicional_dedicado; the other twelve fields stay at 0 or null until set.
	 */
	public Adicionales_dedicados(int idadicional_dedicado) {
		this();
		this.idadicional_dedicado = idadicional_dedicado;
	}
	
	/* setters and getters */
	//setters
	public void setIdadicional_dedicado(int idadicional_dedicado) {
		this.idadicional_dedicado = idadicional_dedicado;
	}
	public void setTipo_unidad(int tipo_unidad) {
		this.tipo_unidad = tipo_unidad;
	}
	public void setQuimico(int quimico) {
		this.quimico = quimico;
	}
	/**
	 * hora_salida and fecha_salida are two independent Date fields. Nothing here combines them or
	 * checks one against the other, so either can be set without the other.
	 */
	public void setHora_salida(Date hora_salida) {
		this.hora_salida = hora_salida;
	}
	public void setFecha_salida(Date fecha_salida) {
		this.fecha_salida = fecha_salida;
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
	public void setMotivos(int motivos) {
		this.motivos = motivos;
	}
	//getters
	public int getIdadicional_dedicado() {
		return idadicional_dedicado;
	}
	public int getTipo_unidad() {
		return tipo_unidad;
	}
	public int getQuimico() {
		return quimico;
	}
	public Date getHora_salida() {
		return hora_salida;
	}
	public Date getFecha_salida() {
		return fecha_salida;
	}
	public int getId_ruta() {
		return id_ruta;
	}
	public int getEstatus() {
		return estatus;
	}
	public String getId_oficina() {
		// Returns "" rather than null, so callers can use String methods on the result without a
		// null check. A stored empty string looks the same.
		if(this.id_oficina == null) {
			return "";
		}
		return id_oficina;
	}
	public int getId_personal() {
		return id_personal;
	}
	/**
	 * Returns the stored reference; it may be null if setFecha_mod was never called or was given
	 * null.
	 */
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
	public int getMotivos() {
		return motivos;
	}
}
