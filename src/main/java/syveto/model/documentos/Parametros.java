/*
 * Stores one nombre and valor pair keyed by id_parametro, as a mutable bean implementing
 * GenericModel. Setters assign without checks. Both String getters return "" instead of null.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Parametros implements GenericModel {

	private int id_parametro;
	private String nombre;
	private String valor;
	private int id_personal_mod;
	private Date fecha_mod;
	private Date hora_mod;

	public Parametros() {}

	public Parametros(int id_parametro) {
		this();
		this.id_parametro = id_parametro;
	}

	public void setId_parametro(int id_parametro) {this.id_parametro = id_parametro;}
	public void setNombre(String nombre) {this.nombre = nombre;}
	public void setValor(String valor) {this.valor = valor;}
	public void setId_personal_mod(int id_personal_mod) {this.id_personal_mod = id_personal_mod;}
	public void setFecha_mod(Date fecha_mod) {this.fecha_mod = fecha_mod;}
	public void setHora_mod(Date hora_mod) {this.hora_mod = hora_mod;}

	public int getId_parametro() {return this.id_parametro;}
	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}
	/**
	 * Since valor is kept as a String and null reads back as "", callers cannot tell an unset
	 * value from an empty one.
	 */
	public String getValor() {
		if (this.valor == null)
			return "";
		return this.valor;
	}
	public int getId_personal_mod() {return this.id_personal_mod;}
	public Date getFecha_mod() {return this.fecha_mod;}
	public Date getHora_mod() {
		return this.hora_mod;
	}
}
