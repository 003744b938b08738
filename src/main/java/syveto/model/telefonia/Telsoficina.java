package syveto.model.telefonia;

import syveto.core.GenericModel;

//@table:telsoficina
public class Telsoficina implements GenericModel {

	//00 @fields:00 Campo PRIMARIO de los registros en telsoficina. Permite almacenar el identificador de la oficina a la que pertenecen las lineas telefonicas.
	//01 @fields:00 Campo PRIMARIO de los registros en telsoficina. Permite almacenar el numero de telefono para esta oficina.
	//02 @fields:02 Campo requerido para los registros en telsoficina. Indica el estatus para este registro.
	
	private String idoficina;
	private String telefono;
	private int estatus;
	
	public Telsoficina(){
	}
	
	/**
	 * Both key fields are strings, and null is accepted here. The getters then report "".
	 */
	public Telsoficina( String idoficina, String telefono){
		this();
		this.idoficina=idoficina;
		this.telefono=telefono;
	}
	
	public void setIdoficina( String idoficina){
		this.idoficina=idoficina;
	}
	
	public void setTelefono( String telefono){
		this.telefono=telefono;
	}
	
	public void setEstatus( int estatus){
		this.estatus=estatus;
	}
	
	/**
	 * Returns "" when unset, so a row with no office and a row with an empty office look the same
	 * to callers.
	 */
	public String getIdoficina( ){
		if( this.idoficina==null)
			return "";
		return this.idoficina;
	}
	
	public String getTelefono( ){
		if( this.telefono==null )
			return "";
		return this.telefono;
	}
	
	public int getEstatus( ){
		return this.estatus;
	}
	
}
