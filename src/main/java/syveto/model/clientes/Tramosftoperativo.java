package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Tramosftoperativo
 * Clase que define los campos de la tabla tramos_ftoperativo en
 * la base de datos de Clientes
 */
public class Tramosftoperativo implements GenericModel {

	/**
	 * idfichatecnica and idtramo together form the key. Both are int and read 0 until set.
	 */
	private int idfichatecnica;
	private int idtramo;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;

	/*
	 * constructor default
	 */
	public Tramosftoperativo() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param idfichatecnica PK
	 * @param idtramo PK
	 */
	public Tramosftoperativo(int idfichatecnica, int idtramo) {
		// Both key parts are int, so swapping the two arguments compiles without error.
		this();
		this.idfichatecnica = idfichatecnica;
		this.idtramo = idtramo;
	}

	/*
	 * setter para idfichatecnica
	 * @param idfichatecnica
	 */
	public void setIdfichatecnica(int idfichatecnica){
		this.idfichatecnica = idfichatecnica;
	}

	/*
	 * setter para idtramo
	 * @param idtramo
	 */
	public void setIdtramo(int idtramo){
		this.idtramo = idtramo;
	}

	/*
	 * setter para fechamod
	 * @param fechamod
	 */
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	/*
	 * setter para horamod
	 * @param horamod
	 */
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	/*
	 * setter para idpersonal
	 * @param idpersonal
	 */
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}


	/*
	 * getter para idfichatecnica
	 * @return idfichatecnica
	 */
	public int getIdfichatecnica(){
		return this.idfichatecnica;
	}

	/*
	 * getter para idtramo
	 * @return idtramo
	 */
	public int getIdtramo(){
		return this.idtramo;
	}

	/*
	 * getter para fechamod
	 * @return fechamod
	 */
	public Date getFechamod(){
		// fechamod and horamod are separate Date objects, returned as stored and null until set.
		return this.fechamod;
	}

	/*
	 * getter para horamod
	 * @return horamod
	 */
	public Date getHoramod(){
		return this.horamod;
	}

	/*
	 * getter para idpersonal
	 * @return idpersonal
	 */
	public int getIdpersonal(){
		return this.idpersonal;
	}


}
