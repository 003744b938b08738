/*
 * Holds a cla_talon string with two Date fields, fechamod and horamod; the one-argument
 * constructor sets only cla_talon and leaves both dates null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Impresionespendientescfdi implements GenericModel {

	private String cla_talon;
	private Date fechamod;
	private Date horamod;

	public Impresionespendientescfdi(){
	}

	public Impresionespendientescfdi(String cla_talon){
		this();
		this.cla_talon = cla_talon;
	}

	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public String getCla_talon(){
		if(cla_talon==null)
			return "";
		return cla_talon;
	}

	/**
	 * Returns the stored Date itself, or null if it was never set, unlike getCla_talon, which
	 * swaps null for "".
	 */
	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

}
