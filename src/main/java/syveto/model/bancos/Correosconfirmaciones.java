package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Holds a record keyed by the int pair idpersonal and tipo, with a String correo and fecha and
 * hora Dates. The two-argument constructor sets that pair. getCorreo() returns "" while correo is
 * null, and the Date getters return null until they are set.
 */
public class Correosconfirmaciones implements GenericModel{

	
	
	private int idpersonal;
	private String correo;
	private int tipo;
	private java.util.Date fecha;
	private java.util.Date hora;

	
	public Correosconfirmaciones(){}
	
	
	/**
	 * idpersonal comes first, then tipo; both are int, so swapping the arguments still compiles.
	 */
	public Correosconfirmaciones(int idpersonal, int tipo){
		this();
		this.idpersonal = idpersonal;
		this.tipo = tipo;
	}
	
	
	
	/**Set*/
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setCorreo(String correo){
		this.correo = correo;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public void setFecha(java.util.Date fecha){
		this.fecha = fecha;
	}

	public void setHora(java.util.Date hora){
		this.hora = hora;
	}


	/**Get*/	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public String getCorreo(){
		if(correo == null)
			return "";
		return correo;
	}

	public int getTipo(){
		return tipo;
	}

	public java.util.Date getFecha(){
		return fecha;
	}

	public java.util.Date getHora(){
		return hora;
	}


}
