/*
 * Holds one row keyed by the String cla_talon, with observaciones, idpersonal, estatus and the
 * Date pair fechamod and horamod. All values sit behind plain setters and getters with no checks,
 * and it implements GenericModel.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cancelacioncfdi implements GenericModel {
	private String cla_talon;
	private String observaciones;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private int estatus;
	
	public Cancelacioncfdi(){}
	public Cancelacioncfdi(String cla_talon){
		this();
		this.cla_talon = cla_talon;
	}


	public void setCla_talon( String cla_talon ) {
		this.cla_talon = cla_talon;
	}


	public void setObservaciones( String observaciones ) {
		this.observaciones = observaciones;
	}


	public void setFechamod( Date fechamod ) {
		this.fechamod = fechamod;
	}


	public void setHoramod( Date horamod ) {
		this.horamod = horamod;
	}


	public void setIdpersonal( int idpersonal ) {
		this.idpersonal = idpersonal;
	}


	public void setEstatus( int estatus ) {
		this.estatus = estatus;
	}

	// getters
	public String getCla_talon(){
		// Both String getters turn null into "", so a record built with the no-argument
		// constructor reports an empty cla_talon rather than null. The Date getters have no such
		// fallback.
		if (this.cla_talon==null)
			return "";
		return this.cla_talon;
	}


	public String getObservaciones(){
		if (this.observaciones==null)
			return "";
		return this.observaciones;
	}


	public Date getFechamod(){
		return this.fechamod;
	}


	public Date getHoramod(){
		return this.horamod;
	}


	public int getIdpersonal(){
		return this.idpersonal;
	}


	public int getEstatus(){
		return this.estatus;
	}

	
}
