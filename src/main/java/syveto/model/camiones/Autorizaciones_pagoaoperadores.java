/*
 * Holds one authorization of a payment to operators as plain mutable fields, each with a setter
 * and a getter and no checks. The one-argument constructor fills only idautorizacion. The two
 * String getters, for tablaliq and observaciones, return "" when the field is null; the Date
 * getters return the stored value or null as is.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase de autorizaciones de pagos a operadores.
 * 
 */
 
public class Autorizaciones_pagoaoperadores implements GenericModel{

	//atributos
	private int idautorizacion;
	private int idliquidacion;
	/**
	 * Kept as a free-form String next to idliquidacion; nothing here checks its content or ties it
	 * to the id.
	 */
	private String tablaliq;
	private int tipo;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private String observaciones;

	public Autorizaciones_pagoaoperadores(){
	}

	public Autorizaciones_pagoaoperadores(int idautorizacion){
		this();
		this.idautorizacion=idautorizacion;
	}

	//métodos set
	public void setIdautorizacion(int idautorizacion){
		this.idautorizacion=idautorizacion;
	}

	public void setIdliquidacion(int idliquidacion){
		this.idliquidacion=idliquidacion;
	}

	public void setTablaliq(String tablaliq){
		this.tablaliq=tablaliq;
	}

	public void setTipo(int tipo){
		this.tipo=tipo;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}

	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	public void setObservaciones(String observaciones){
		this.observaciones=observaciones;
	}

	// métodos get
	public int getIdautorizacion(){
		return idautorizacion;
	}

	public int getIdliquidacion(){
		return idliquidacion;
	}

	public String getTablaliq(){
		// Null becomes "", so an authorization built without a table name reads as an empty
		// string.
		if(tablaliq==null)
			return "";
		return tablaliq;
	}

	public int getTipo(){
		return tipo;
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

	public String getObservaciones(){
		// Same null-to-"" rule as getTablaliq, applied to the observations text.
		if(observaciones==null)
			return "";
		return observaciones;
	}
}
