/*
 * Holds a key string, an xml string, observaciones and two modification Dates, each with a plain
 * setter and getter. Nothing is parsed or validated. String getters return "" for null, while Date
 * getters return the stored reference or null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Trasladoscfdi implements GenericModel{

	/***************************************************************************
	***         **********************************************------PROPERTIES
	***************************************************************************/
	
	private String cla_talon;
	/**
	 * xml is kept as one String, and nothing here checks or parses its content.
	 */
	private String xml;
	private String observaciones;
	private Date fechamod;
	private Date horamod;


	/***************************************************************************
	***     **********************************************------CONSTRUCTORES
	***************************************************************************/

	public Trasladoscfdi(){
	
	}

	/**
	 * Sets only cla_talon after the empty constructor; the other fields stay null.
	 */
	public Trasladoscfdi( String  cla_talon){
		this();
		this.cla_talon=cla_talon;
	}
	
	/***************************************************************************
	***             ******************************************------SETTERS
	***************************************************************************/

	public void setCla_talon(String cla_talon){
		this.cla_talon=cla_talon;
	}

	/**
	 * Stores the argument as given, including null or an empty string.
	 */
	public void setXml(String xml){
		this.xml=xml;
	}

	public void setObservaciones(String observaciones){
		this.observaciones=observaciones;
	}

	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	

	
	/***************************************************************************
	***             ******************************************------GETTERS
	***************************************************************************/	public String getCla_talon(){
		if(cla_talon==null)return "";
		return cla_talon;
	}

	public String getXml(){
		// An unset xml reads as "", so callers cannot distinguish it from an empty document
		// string.
		if(xml==null)return "";
		return xml;
	}

	public String getObservaciones(){
		if(observaciones==null)return "";
		return observaciones;
	}

	/**
	 * Returns the stored reference or null; no copy is made.
	 */
	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	

	
}
