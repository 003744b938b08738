package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one empaque row. Setters store arguments unchanged and no field is checked.
 */
public class Empaques implements GenericModel{

	private int idempaque;
	private String nombre;
	private int idpersonal;
	private int estatus;
	private Date fechamod;    /*Date*/
	private Date horamod;    /*Date*/

	public Empaques()
	{
		super();
	}

	/**
	 * Sets only idempaque. nombre reads as "" and the dates stay null until set.
	 */
	public Empaques(int idempaque)
	{
		this();
		this.idempaque = idempaque;
	}

	public void setIdempaque(int idempaque){this.idempaque = idempaque;}    /*int*/
	public void setNombre(String nombre){this.nombre = nombre;}    /*String*/
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}    /*int*/
	public void setEstatus(int estatus){this.estatus = estatus;}    /*int*/
	public void setFechamod(Date fechamod){this.fechamod = fechamod;}    /*Date*/
	public void setHoramod(Date horamod){this.horamod = horamod;}    /*Date*/

	/**
	 * Regresa el valor del atributo : idempaque
	 * @return
	 */	
	public int getIdempaque(){return this.idempaque;}

	/**
	 * Regresa el valor del atributo : nombre
	 * @return
	 */	
	public String getNombre(){
		// Null becomes "" here, while getFechamod and getHoramod still return null when unset.
		if(this.nombre == null){
			return "";
		}
		return  this.nombre;

	}

	/**
	 * Regresa el valor del atributo : idpersonal
	 * @return
	 */	
	public int getIdpersonal(){return this.idpersonal;}

	/**
	 * Regresa el valor del atributo : estatus
	 * @return
	 */	
	public int getEstatus(){return this.estatus;}

	/**
	 * Regresa el valor del atributo : fechamod
	 * @return
	 */	
	public Date getFechamod(){return this.fechamod;}

	/**
	 * Regresa el valor del atributo : horamod
	 * @return
	 */	
	public Date getHoramod(){return this.horamod;}

}
