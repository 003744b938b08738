/*
 * Mutable record of an int identifier, two strings, four int values, an int personal id and two
 * separate Date fields, all reached through one getter and one setter each. Nothing checks ranges
 * or relations between fields, so a value such as a negative mesesmax is kept as given.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivosprestamo implements GenericModel{

	private int idmotivoprestamo;
	private String nombre;
	private String descripcion;
	private int interesmensual;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int mesesmax;
	private int requieregarantia;
	
	public Motivosprestamo(){
	
	}
	
	/**
	 * Leaves every field but the identifier at its default: ints are 0, dates are null, and nombre
	 * and descripcion read back as "".
	 */
	public Motivosprestamo(int _idmotivoprestamo){
		this();
		this.idmotivoprestamo=_idmotivoprestamo;
	}

	public void setIdmotivoprestamo(int _idmotivoprestamo){
		this.idmotivoprestamo=_idmotivoprestamo;
	}

	public void setNombre(String _nombre){
		this.nombre=_nombre;
	}

	public void setDescripcion(String _descripcion){
		this.descripcion=_descripcion;
	}

	public void setInteresmensual(int _interesmensual){
		this.interesmensual=_interesmensual;
	}

	public void setEstatus(int _estatus){
		this.estatus=_estatus;
	}

	public void setIdpersonal(int _idpersonal){
		this.idpersonal=_idpersonal;
	}

	public void setFechamod(Date _fechamod){
		this.fechamod=_fechamod;
	}

	/**
	 * horamod is a separate Date from fechamod, and setting one never updates the other.
	 */
	public void setHoramod(Date _horamod){
		this.horamod=_horamod;
	}

	public void setMesesmax(int _mesesmax){
		this.mesesmax=_mesesmax;
	}

	public void setRequieregarantia(int _requieregarantia){
		this.requieregarantia=_requieregarantia;
	}

	public int getIdmotivoprestamo(){
		return this.idmotivoprestamo;
	}

	public String getNombre(){
		if(this.nombre==null)
			return "";
		return this.nombre;
	}

	public String getDescripcion(){
		if(this.descripcion==null)
			return "";
		return this.descripcion;
	}

	/**
	 * Held as an int, so fractional values cannot be stored here; any conversion has to happen
	 * before setInteresmensual is called.
	 */
	public int getInteresmensual(){
		return this.interesmensual;
	}

	public int getEstatus(){
		return this.estatus;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

	public int getMesesmax(){
		return this.mesesmax;
	}

	public int getRequieregarantia(){
		return this.requieregarantia;
	}

}
