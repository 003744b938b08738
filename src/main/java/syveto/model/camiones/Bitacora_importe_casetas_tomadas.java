/*
 * Holds the toll amount recorded for one trip and unit as plain fields. The two-argument
 * constructor fills idviaje and idunidad; importe then starts at 0.0 and both dates at null until
 * their setters run, and every getter returns its field as stored.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase que importe casetas tomadas
 * 
 */
 
public class Bitacora_importe_casetas_tomadas implements GenericModel{

	// atributos
	private int idviaje;
	private int idunidad;
	private double importe;
	/**
	 * fechamod and horamod are separate fields; setting one leaves the other unchanged.
	 */
	private Date fechamod;
	private Date horamod;

	public Bitacora_importe_casetas_tomadas(){
	}

	/**
	 * Only the two ids are filled; an unset importe reads as 0.0, not as missing.
	 */
	public Bitacora_importe_casetas_tomadas(int idviaje, int idunidad){
		this();
		this.idviaje=idviaje;
		this.idunidad=idunidad;
	}

	//métodos set
	public void setIdviaje(int idviaje){
		this.idviaje=idviaje;
	}

	public void setIdunidad(int idunidad){
		this.idunidad=idunidad;
	}

	public void setImporte(double importe){
		this.importe=importe;
	}

	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	// métodos get
	public int getIdviaje(){
		return idviaje;
	}

	public int getIdunidad(){
		return idunidad;
	}

	public double getImporte(){
		return importe;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}
}
