/*
 * Holds one urea value tied to a reading through idlectura, a long like Lecturaunidades.idlectura;
 * nothing here checks that a matching reading exists.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Lecturaunidadesurea implements GenericModel {
	private long idlecturaurea;
	private long idlectura;
	private double urea;
	
	public Lecturaunidadesurea() { }

	/**
	 * Sets only idlecturaurea; idlectura and urea stay 0 until their setters run.
	 */
	public Lecturaunidadesurea(long idlecturaurea) {
		this();
		this.idlecturaurea = idlecturaurea;
	}

	public void setIdlecturaurea(long idlecturaurea){
		this.idlecturaurea = idlecturaurea;
	}

	public void setIdlectura(long idlectura){
		this.idlectura = idlectura;
	}

	public void setUrea(double urea){
		this.urea = urea;
	}

	public long getIdlecturaurea(){
		return idlecturaurea;
	}

	public long getIdlectura(){
		return idlectura;
	}

	public double getUrea(){
		return urea;
	}

}
