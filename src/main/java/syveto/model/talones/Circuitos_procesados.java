/*
 * Records one row for a route and serie in a given week: numerocircuito plus a start and end date.
 * It is a mutable GenericModel bean whose only String getter replaces null with an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Circuitos_procesados implements GenericModel {
	
	public Circuitos_procesados() {};
	
	/**
	 * Sets idruta, serie and numero_semana. numerocircuito stays 0 and both dates stay null until
	 * their setters are called.
	 */
	public Circuitos_procesados(int idruta, String serie, int numero_semana) {
		this();
		
		this.idruta = idruta;
		this.serie = serie;
		this.numero_semana = numero_semana;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private int idruta;
	private String serie;
	private int numerocircuito;
	private Date fecha_inicial;
	private Date fecha_final;
	private int numero_semana;
	
	
	
	
	// SETTERS
	
	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public void setNumerocircuito(int numerocircuito) {
		this.numerocircuito = numerocircuito;
	}
	public void setFecha_inicial(Date fecha_inicial) {
		this.fecha_inicial = fecha_inicial;
	}
	public void setFecha_final(Date fecha_final) {
		this.fecha_final = fecha_final;
	}
	public void setNumero_semana(int numero_semana) {
		this.numero_semana = numero_semana;
	}
	
	
	
	
	// GETTERS
	
	public int getIdruta() {
		return this.idruta;
	}
	
	/**
	 * Returns "" if serie is null. A caller matching on serie will treat an unset value as an
	 * empty serie.
	 */
	public String getSerie() {
		if(this.serie == null)
			return "";
		return this.serie;
	}
	
	public int getNumerocircuito() {
		return this.numerocircuito;
	}
	
	public Date getFecha_inicial() {
		return this.fecha_inicial;
	}
	
	public Date getFecha_final() {
		return this.fecha_final;
	}
	
	public int getNumero_semana() {
		return this.numero_semana;
	}
}
