/*
 * Holds one Autorizaiave record as plain fields keyed by idpreliq, which the one-argument
 * constructor fills. All getters return fields as stored, so unset numbers read 0 and unset dates
 * read null; there is no String field.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Autorizaiave de camiones.
 * 
 */
 
public class Autorizaiave implements GenericModel{

	//atributos
	private int idpreliq;
	private int idautoriza;
	private Date fecha;
	private Date hora;
	private int estatus;
	/**
	 * The two amounts are stored independently; nothing here keeps their sum or difference fixed,
	 * so each must be set on its own.
	 */
	private double montonoautorizado;
	private double montoautorizado;

	public Autorizaiave(){
	}

	/**
	 * Only idpreliq is filled; estatus and both amounts stay at 0 until set.
	 */
	public Autorizaiave(int idpreliq){
		this();
		this.idpreliq=idpreliq;
	}

	//métodos set
	public void setIdpreliq(int idpreliq){
		this.idpreliq=idpreliq;
	}

	public void setIdautoriza(int idautoriza){
		this.idautoriza=idautoriza;
	}

	public void setFecha(Date fecha){
		this.fecha=fecha;
	}

	public void setHora(Date hora){
		this.hora=hora;
	}

	public void setEstatus(int estatus){
		this.estatus=estatus;
	}

	public void setMontonoautorizado(double montonoautorizado){
		this.montonoautorizado=montonoautorizado;
	}

	public void setMontoautorizado(double montoautorizado){
		this.montoautorizado=montoautorizado;
	}

	//métodos get
	public int getIdpreliq(){
		return idpreliq;
	}

	public int getIdautoriza(){
		return idautoriza;
	}

	public Date getFecha(){
		return fecha;
	}

	public Date getHora(){
		return hora;
	}

	public int getEstatus(){
		return estatus;
	}

	public double getMontonoautorizado(){
		return montonoautorizado;
	}

	public double getMontoautorizado(){
		return montoautorizado;
	}
}
