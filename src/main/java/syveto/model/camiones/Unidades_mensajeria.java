/*
 * Stores one Unidades_mensajeria record as a mutable GenericModel bean whose constructor fills
 * idunidad, tipounidad and idoficina. The remaining fields, two Date pairs and two ints, are
 * filled only through setters and returned unchanged. getIdoficina is the one getter that replaces
 * null, returning an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_mensajeria implements GenericModel{

	private int idunidad;
	private int tipounidad;
	private String idoficina;
	/**
	 * fechaAlta and horaAlta are kept apart from fechamod and horamod; setting one pair never
	 * touches the other.
	 */
	private Date fechaAlta;
	private Date horaAlta;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Unidades_mensajeria(){}

	public Unidades_mensajeria( int idunidad, int tipounidad, String idoficina ){
		this();
		this.idunidad = idunidad;
		this.tipounidad = tipounidad;
		// A null idoficina passed here is stored as null and comes back as an empty string from
		// getIdoficina.
		this.idoficina = idoficina;
	}

	public void setIdunidad( int idunidad ){
		this.idunidad = idunidad;
	}

	public void setTipounidad( int tipounidad ){
		this.tipounidad = tipounidad;
	}

	public void setIdoficina( String idoficina ){
		this.idoficina = idoficina;
	}

	public void setFechaAlta( Date fechaAlta ){
		this.fechaAlta = fechaAlta;
	}

	public void setHoraAlta( Date horaAlta ){
		this.horaAlta = horaAlta;
	}

	public void setEstatus( int estatus ){
		this.estatus = estatus;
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

	public int getIdunidad(){
		return idunidad;
	}

	public int getTipounidad(){
		return tipounidad;
	}

	public String getIdoficina(){
		if(idoficina == null){
			return "";
		}
		return idoficina;
	}

	public Date getFechaAlta(){
		return fechaAlta;
	}

	public Date getHoraAlta(){
		return horaAlta;
	}

	public int getEstatus(){
		return estatus;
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
}
