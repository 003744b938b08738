/*
 * Holds one Unidades_dedicadas record as a mutable GenericModel bean: values go in through the
 * setters or the idunidad constructor and come back unchanged through the getters. noeconomico is
 * the only String field, and its getter turns null into an empty string; the Date getters return
 * null while unset.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_dedicadas implements GenericModel
{
	private int idunidad;
	private int tipounidad;
	private String noeconomico;
	/**
	 * The accessors keep the field's upper-case spelling, setSTATUS and getSTATUS, unlike the
	 * lower-case estatus used in Unidades.
	 */
	private int STATUS;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int dia_asignacion;

	public Unidades_dedicadas(){}

	public Unidades_dedicadas( int idunidad ){
		this();
		this.idunidad = idunidad;
	}

	public void setIdunidad( int idunidad ){
		this.idunidad = idunidad;
	}

	public void setTipounidad( int tipounidad ){
		this.tipounidad = tipounidad;
	}

	public void setNoeconomico( String noeconomico ){
		this.noeconomico = noeconomico;
	}

	public void setSTATUS( int STATUS ){
		this.STATUS = STATUS;
	}

	public void setIdpersonal( int idpersonal ){
		this.idpersonal = idpersonal;
	}

	public void setFechamod( Date fechamod ){
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod ){
		this.horamod = horamod;
	}

	public void setDia_asignacion( int dia_asignacion ){
		this.dia_asignacion = dia_asignacion;
	}

	public int getIdunidad(){
		return idunidad;
	}

	public int getTipounidad(){
		return tipounidad;
	}

	public String getNoeconomico(){
		if(noeconomico == null){
			return "";
		}
		return noeconomico;
	}

	public int getSTATUS(){
		return STATUS;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public int getDia_asignacion(){
		return dia_asignacion;
	}
}
