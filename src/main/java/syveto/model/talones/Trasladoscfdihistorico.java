/*
 * Holds one record keyed by a cla_talon string plus a fechamod and horamod pair, with xml,
 * observaciones and estatus values. Every String getter turns null into an empty string, while the
 * Date getters can return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Trasladoscfdihistorico implements GenericModel{
	private String cla_talon, xml, observaciones;
	private Date fechamod, horamod;
	private int estatus;
	
	public Trasladoscfdihistorico() {}
	/**
	 * Chains to the empty constructor and sets only the three key fields, so xml and observaciones
	 * read back as empty strings and estatus as 0 until their setters run.
	 */
	public Trasladoscfdihistorico(String cla_talon, Date fechamod, Date horamod){
		this();
		this.cla_talon = cla_talon;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}
	
	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}
	public void setXml(String xml){
		this.xml = xml;
	}
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	public String getCla_talon(){
		if (cla_talon == null){ return ""; }
		return cla_talon;
	}
	public String getXml(){
		if (xml == null){ return ""; }
		return xml;
	}
	public String getObservaciones(){
		if (observaciones == null){ return ""; }
		return observaciones;
	}
	public Date getFechamod(){
		return fechamod;
	}
	public Date getHoramod(){
		return horamod;
	}
	public int getEstatus(){
		return estatus;
	}
}
