/*
 * Records a requested location tied to one Ll_destinos entry by its int id. It holds state, city
 * and delegación text, a personnel id, and the last-change date and time. The Strings read back as
 * "" when null, and the two Dates start null.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Plaza_solicitada implements GenericModel {
	
	
	private   int      idplaza_solicitada ;		//int 
	/**
	 * An int, matching the type of idll_destinos in Ll_destinos, so linking the two needs no
	 * conversion.
	 */
	private   int      idll_destinos      ;		//int    >idll_destinos en ll_destinos
	/**
	 * estado, ciudad and delegacion are Strings, so the setters store any text with no check
	 * against another table.
	 */
	private   String    estado            ;		//string    >id_estado en estados
	private   String    ciudad            ;		//string	>idciudad en ciudades
	private   String    delegacion        ;		//string    >idcolonia en  colonias
	private   int      idpersonal         ;		//int    >idpersonal en personal
	private   Date        fechamod ;			//fecha
	private   Date        horamod ; 			//hora

	

	public Plaza_solicitada(){}
	
	/**
	 * Only idplaza_solicitada is set; e.g. new Plaza_solicitada(2) returns 0 for getIdll_destinos
	 * and "" for getCiudad.
	 */
	public Plaza_solicitada(int idplaza_solicitada) {
		this();
		this.idplaza_solicitada=idplaza_solicitada;  			
	}


	public void setIdplaza_solicitada(int idplaza_solicitada) {
		this.idplaza_solicitada = idplaza_solicitada;
	}


	public void setIdll_destinos(int idll_destinos) {
		this.idll_destinos = idll_destinos;
	}


	public void setEstado(String estado) {
		this.estado = estado;
	}


	public void setCiudad(String ciudad) {
		this.ciudad = ciudad;
	}


	public void setDelegacion(String delegacion) {
		this.delegacion = delegacion;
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


	public int getIdplaza_solicitada() {
		return idplaza_solicitada;
	}


	public int getIdll_destinos() {
		return idll_destinos;
	}


	public String getEstado() {
		if(this.estado==null) return "";
		return estado;
	}


	public String getCiudad() {
		if(this.ciudad==null) return "";

		return ciudad;
	}


	public String getDelegacion() {
		if(this.delegacion==null) return "";

		return delegacion;
	}


	public int getIdpersonal() {
		return idpersonal;
	}


	public Date getFechamod() {
		return fechamod;
	}


	/**
	 * Returns the stored Date object, or null when horamod was never set.
	 */
	public Date getHoramod() {
		return horamod;
	}


		


}
