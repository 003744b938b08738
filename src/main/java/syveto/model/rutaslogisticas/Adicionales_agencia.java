/*
 * Holds one record as private fields, each with a setter that stores its argument unchanged and a
 * getter that returns it, and implements GenericModel so it can be passed wherever that interface
 * is expected. No method validates, converts or derives a value. The only logic is in the two
 * String getters, which return an empty string while their field is null. Int fields read 0 and
 * Date fields read null until they are set.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Adicionales_agencia implements GenericModel {
	private int idadicional_agencia;
	private Date horaPosicionamiento;
	private int tipoUnidad;
	private int quimico;
	private int estatus;
	private int id_ruta;
	private String serie;
	private String idOficina;
	private int idPersonal;
	private Date fechaMod;
	private Date horaMod;

	/* constructor */
	public Adicionales_agencia() {
		super();
	}
	
	/**
	 * Sets only idadicional_agencia, after the no-argument constructor runs; every other field
	 * keeps its default until its setter is called.
	 */
	public Adicionales_agencia(int idadicional_agencia) {
		this();
		this.idadicional_agencia = idadicional_agencia;
	}
	
	/* setters and getters */
	//setters
	public void setIdadicional_agencia(int idadicional_agencia) {
		this.idadicional_agencia = idadicional_agencia;
	}
	public void setHoraPosicionamiento(Date horaPosicionamiento) {
		this.horaPosicionamiento = horaPosicionamiento;
	}
	public void setTipoUnidad(int tipoUnidad) {
		this.tipoUnidad = tipoUnidad;
	}
	public void setQuimico(int quimico) {
		this.quimico = quimico;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setId_ruta(int id_ruta) {
		this.id_ruta = id_ruta;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public void setIdOficina(String idOficina) {
		this.idOficina = idOficina;
	}
	public void setIdPersonal(int idPersonal) {
		this.idPersonal = idPersonal;
	}
	public void setFechaMod(Date fechaMod) {
		this.fechaMod = fechaMod;
	}
	public void setHoraMod(Date horaMod) {
		this.horaMod = horaMod;
	}
	//getters
	public int getIdadicional_agencia() {
		return idadicional_agencia;
	}
	/**
	 * Returns the stored Date object itself, so changing it through the returned reference also
	 * changes this model.
	 */
	public Date getHoraPosicionamiento() {
		return horaPosicionamiento;
	}
	public int getTipoUnidad() {
		return tipoUnidad;
	}
	public int getQuimico() {
		return quimico;
	}
	public int getEstatus() {
		return estatus;
	}
	public int getId_ruta() {
		return id_ruta;
	}
	public String getSerie() {
		// A serie that was never set, or was set to null, reads back as "". Callers therefore
		// cannot tell it apart from a stored empty string.
		if(this.serie == null) {
			return "";
		}
		return serie;
	}
	public String getIdOficina() {
		if(this.idOficina == null) {
			return "";
		}
		return idOficina;
	}
	public int getIdPersonal() {
		return idPersonal;
	}
	public Date getFechaMod() {
		return fechaMod;
	}
	public Date getHoraMod() {
		return horaMod;
	}
}
