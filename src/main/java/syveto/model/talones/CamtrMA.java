/*
 * Holds one row keyed by cla_talon, fecha and hora, the three values the three-argument
 * constructor sets. idpersonal, campo, anterior, nuevo and motivo are filled through setters.
 * Unlike its neighbours it implements GenericModelMA rather than GenericModel, and its hora is a
 * String rather than a Date.
 */
package syveto.model.talones;

import syveto.core.GenericModelMA;

import java.util.Date;

public class CamtrMA implements GenericModelMA {
	private String cla_talon;
	private Date fecha;
	private String hora;
	private int idpersonal;
	/**
	 * campo, anterior and nuevo are plain ints with no link enforced between them. anterior and
	 * nuevo may be equal or left at 0.
	 */
	private int campo;
	private int anterior;
	private int nuevo;
	private String motivo;
	
	public CamtrMA(){}
	public CamtrMA(String cla_talon, Date fecha, String hora){
		this();
		this.cla_talon = cla_talon;
		this.fecha = fecha;
		this.hora = hora;
	}


	public void setCla_talon( String cla_talon ) {
		this.cla_talon = cla_talon;
	}


	public void setFecha( Date fecha ) {
		this.fecha = fecha;
	}


	public void setHora( String hora ) {
		this.hora = hora;
	}


	public void setIdpersonal( int idpersonal ) {
		this.idpersonal = idpersonal;
	}


	public void setCampo( int campo ) {
		this.campo = campo;
	}


	public void setAnterior( int anterior ) {
		this.anterior = anterior;
	}


	public void setNuevo( int nuevo ) {
		this.nuevo = nuevo;
	}


	public void setMotivo( String motivo ) {
		this.motivo = motivo;
	}

	// getters
	public String getCla_talon(){
		return this.cla_talon;
	}


	public Date getFecha(){
		return this.fecha;
	}


	/**
	 * hora and motivo come back as "" when null. getCla_talon, by contrast, returns null if
	 * cla_talon was never set.
	 */
	public String getHora(){
		if (this.hora==null)
			return "";
		return this.hora;
	}


	public int getIdpersonal(){
		return this.idpersonal;
	}


	public int getCampo(){
		return this.campo;
	}


	public int getAnterior(){
		return this.anterior;
	}


	public int getNuevo(){
		return this.nuevo;
	}


	public String getMotivo(){
		if (this.motivo==null)
			return "";
		return this.motivo;
	}

	
}
