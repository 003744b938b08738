package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Tipo_referencia
 * Clase que define los campos de la tabla tipo_referencia en
 * la base de datos de Clientes
 */
public class Tipo_referencia implements GenericModel {

	private int idtipo_referencia;
	private String nombre;
	private int estatus;
	/**
	 * A single Date holds the change, where other classes here keep date and time in two fields.
	 */
	private Date fechahoramod;
	/**
	 * idpersonal is a String in this class, while other classes here keep it as int. Convert it
	 * when copying values between them.
	 */
	private String idpersonal;

	/*
	 * constructor default
	 */
	public Tipo_referencia() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param idtipo_referencia PK
	 */
	public Tipo_referencia(int idtipo_referencia) {
		// Default constructor first, then the key.
		this();
		this.idtipo_referencia = idtipo_referencia;
	}

	/*
	 * setter para idtipo_referencia
	 * @param idtipo_referencia
	 */
	public void setIdtipo_referencia(int idtipo_referencia){
		this.idtipo_referencia = idtipo_referencia;
	}

	/*
	 * setter para nombre
	 * @param nombre
	 */
	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	/*
	 * setter para estatus
	 * @param estatus
	 */
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	/*
	 * setter para fechahoramod
	 * @param fechahoramod
	 */
	public void setFechahoramod(Date fechahoramod){
		this.fechahoramod = fechahoramod;
	}

	/*
	 * setter para idpersonal
	 * @param idpersonal
	 */
	public void setIdpersonal(String idpersonal){
		this.idpersonal = idpersonal;
	}


	/*
	 * getter para idtipo_referencia
	 * @return idtipo_referencia
	 */
	public int getIdtipo_referencia(){
		return this.idtipo_referencia;
	}

	/*
	 * getter para nombre
	 * @return nombre
	 */
	public String getNombre(){
		if(this.nombre == null){
			return "";
		}
		return this.nombre;
	}

	/*
	 * getter para estatus
	 * @return estatus
	 */
	public int getEstatus(){
		return this.estatus;
	}

	/*
	 * getter para fechahoramod
	 * @return fechahoramod
	 */
	public Date getFechahoramod(){
		return this.fechahoramod;
	}

	/*
	 * getter para idpersonal
	 * @return idpersonal
	 */
	public String getIdpersonal(){
		// Null becomes "", so callers never see an unset idpersonal as null.
		if(this.idpersonal == null){
			return "";
		}
		return this.idpersonal;
	}


}
