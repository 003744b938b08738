/*
 * Keeps one proposal text along with an adviser id, a personnel id and the last-change date and
 * time, all set and read through accessors with no checks.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Propuesta implements GenericModel {
	
	
	private   int idpropuesta  ;		//int
	private   int idasesor     ; 		//int	>idasesor en c_tipoactividad
	private   String propuesta    ; 		//string
	private   int idpersonal   ; 		//int	>idpersonal en personal
	private   Date  fechamod   ; 		//fecha
	private   Date horamod     ;  		//hora 

	

	public Propuesta(){}
	
	/**
	 * Sets only idpropuesta; idasesor and idpersonal stay 0 and the Dates stay null.
	 */
	public Propuesta(int idpropuesta) {
		this();
		this.idpropuesta=idpropuesta;  			
	}




	public void setIdpropuesta(int idpropuesta) {
		this.idpropuesta = idpropuesta;
	}




	public void setIdasesor(int idasesor) {
		this.idasesor = idasesor;
	}




	public void setPropuesta(String propuesta) {
		this.propuesta = propuesta;
	}




	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}




	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}




	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}




	public int getIdpropuesta() {
		return idpropuesta;
	}




	public int getIdasesor() {
		return idasesor;
	}




	/**
	 * Turns a null proposal into "", so callers can test its length without a null check.
	 */
	public String getPropuesta() {
			if(this.propuesta==null) return "";
		return propuesta;
	}




	public int getIdpersonal() {
		return idpersonal;
	}




	public Date getFechamod() {
		return fechamod;
	}




	/**
	 * Like getFechamod, returns null when the value was never set.
	 */
	public Date getHoramod() {
		return horamod;
	}

	
	

}
