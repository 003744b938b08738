/*
 * Mutable record, implementing GenericModelMA, of an office string, an int type, a Date, a
 * personal id, three double amounts, a description and an int status. The setters store values
 * unchanged, and getIdoficina and getDescripcion turn a null field into an empty string.
 */
package syveto.model.personal;

import syveto.core.GenericModelMA;

import java.util.Date;

public class LayoutnominaofiMA implements GenericModelMA{

	private String idoficina;
	private int tiponomina;
	private Date fecha;
	private int idpersonal;
	private double sueldo;
	private double maniobras;
	private double cargos;
	private String descripcion;
	private int status;
	
	public LayoutnominaofiMA(){
	
	}
	
	/**
	 * Sets the four values passed. sueldo, maniobras and cargos stay 0.0, descripcion stays null
	 * and status stays 0.
	 */
	public LayoutnominaofiMA(String _idoficina,int _tiponomina,Date _fecha,int _idpersonal){
		this();
		this.idoficina=_idoficina;
		this.tiponomina=_tiponomina;
		this.fecha=_fecha;
		this.idpersonal=_idpersonal;
	}

	public void setIdoficina(String _idoficina){
		this.idoficina=_idoficina;
	}

	public void setTiponomina(int _tiponomina){
		this.tiponomina=_tiponomina;
	}

	public void setFecha(Date _fecha){
		this.fecha=_fecha;
	}

	public void setIdpersonal(int _idpersonal){
		this.idpersonal=_idpersonal;
	}

	public void setSueldo(double _sueldo){
		this.sueldo=_sueldo;
	}

	public void setManiobras(double _maniobras){
		this.maniobras=_maniobras;
	}

	public void setCargos(double _cargos){
		this.cargos=_cargos;
	}

	public void setDescripcion(String _descripcion){
		this.descripcion=_descripcion;
	}

	public void setStatus(int _status){
		this.status=_status;
	}

	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

	public int getTiponomina(){
		return this.tiponomina;
	}

	public Date getFecha(){
		return this.fecha;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	/**
	 * The amounts are plain doubles returned unrounded, so values such as 0.1 are held only
	 * approximately in binary floating point.
	 */
	public double getSueldo(){
		return this.sueldo;
	}

	public double getManiobras(){
		return this.maniobras;
	}

	public double getCargos(){
		return this.cargos;
	}

	public String getDescripcion(){
		if(this.descripcion==null)
			return "";
		return this.descripcion;
	}

	public int getStatus(){
		return this.status;
	}

}
