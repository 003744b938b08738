/*
 * Mutable holder for an int idbitacora and a Date fechainicio, which the two-argument constructor
 * sets together, plus an int nounidades that stays 0 until setNounidades runs. No getter
 * substitutes a default, so getFechainicio can return null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Detbitacora implements GenericModel{
	private int idbitacora;
	private Date fechainicio;
	private int nounidades;
	public Detbitacora() { }

	public Detbitacora(int idbitacora,Date fechainicio) {
		this();
		this.idbitacora=idbitacora;
		this.fechainicio=fechainicio;
	}

	public void setIdbitacora(int idbitacora) {
		this.idbitacora=idbitacora;
	}
	public void setFechainicio(Date fechainicio) {
		this.fechainicio=fechainicio;
	}
	public void setNounidades(int nounidades) {
		this.nounidades=nounidades;
	}
			

	public int getIdbitacora() {
		return idbitacora;
	} 

	public Date getFechainicio() {
		return fechainicio;
	} 

	public int getNounidades() {
		return nounidades;
	} 

}
