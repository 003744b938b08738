/*
 * Holds a key, an xml string, an error text, a code string and two Dates, with a plain setter and
 * getter for each. There is no validation or computation. String getters substitute "" for null,
 * while Date getters return the stored reference or null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Trasladoscfdierroneos implements GenericModel{

	/***************************************************************************
	***         **********************************************------PROPERTIES
	***************************************************************************/
	
	private String cla_talon;
	/**
	 * xml is stored as one String and is not parsed or checked here.
	 */
	private String xml;
	/**
	 * error and codigo are independent Strings; setting one leaves the other unchanged.
	 */
	private String error;
	private String codigo;
	private Date fecha;
	private Date hora;


	/***************************************************************************
	***     **********************************************------CONSTRUCTORES
	***************************************************************************/

	public Trasladoscfdierroneos(){
	
	}

	/**
	 * Sets only cla_talon after the empty constructor, so error, codigo and the Dates stay null
	 * until set.
	 */
	public Trasladoscfdierroneos( String  cla_talon){
		this();
		this.cla_talon=cla_talon;
	}
	
	/***************************************************************************
	***             ******************************************------SETTERS
	***************************************************************************/

	public void setCla_talon(String cla_talon){
		this.cla_talon=cla_talon;
	}

	public void setXml(String xml){
		this.xml=xml;
	}

	/**
	 * Stores the argument unchanged, null included; getError later turns null into "".
	 */
	public void setError(String error){
		this.error=error;
	}

	public void setCodigo(String codigo){
		this.codigo=codigo;
	}

	public void setFecha(Date fecha){
		this.fecha=fecha;
	}

	public void setHora(Date hora){
		this.hora=hora;
	}

	

	
	/***************************************************************************
	***             ******************************************------GETTERS
	***************************************************************************/	public String getCla_talon(){
		if(cla_talon==null)return "";
		return cla_talon;
	}

	public String getXml(){
		if(xml==null)return "";
		return xml;
	}

	public String getError(){
		// A null error reads as "", so an empty result does not by itself show whether an error
		// text was ever set.
		if(error==null)return "";
		return error;
	}

	public String getCodigo(){
		if(codigo==null)return "";
		return codigo;
	}

	/**
	 * Returns the stored Date reference or null; changes to that object are shared with whoever
	 * set it.
	 */
	public Date getFecha(){
		return fecha;
	}

	public Date getHora(){
		return hora;
	}

	

	
}
