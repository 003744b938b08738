package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Holds a record with an int idmodulo, a descripcion, an idbanco and cliente pair like the one in
 * Clientesbanco, an idpersonal, and fechamod and horamod Dates. Only the idmodulo constructor
 * presets a field; every other value comes through a setter.
 */
public class Clientesmodulos implements GenericModel{

	
	
	private int idmodulo;
	private String descripcion;
	private int idbanco;
	private String cliente;
	private int idpersonal;
	private java.util.Date fechamod;
	private java.util.Date horamod;

	
	public Clientesmodulos(){}
	
	
	/**
	 * new Clientesmodulos(5) yields getIdmodulo() 5, getIdbanco() 0, getCliente() "" and
	 * getFechamod() null until the setters fill them.
	 */
	public Clientesmodulos(int idmodulo){
		this();
		this.idmodulo = idmodulo;
	}
	
	
	
	/**Set*/
	public void setIdmodulo(int idmodulo){
		this.idmodulo = idmodulo;
	}
	
	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}

	public void setIdbanco(int idbanco){
		this.idbanco = idbanco;
	}

	public void setCliente(String cliente){
		this.cliente = cliente;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}


	/**Get*/	
	public int getIdmodulo(){
		return idmodulo;
	}
	
	public String getDescripcion(){
		if(descripcion == null)
			return "";
		return descripcion;
	}

	public int getIdbanco(){
		return idbanco;
	}

	public String getCliente(){
		if(cliente == null)
			return "";
		return cliente;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public java.util.Date getFechamod(){
		return fechamod;
	}

	public java.util.Date getHoramod(){
		return horamod;
	}


}
