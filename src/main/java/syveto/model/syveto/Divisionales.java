package syveto.model.syveto;

import syveto.core.GenericModel;

/**
 * Holds one row filled by idoficina, with a name and four int fields that all default to 0.
 */
public class Divisionales implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private String idoficina;
	private String nombre;
	private int estatus;
	/**
	 * idgerente, idgteadmivo and idauditor default to 0 when not set, and 0 cannot be told apart
	 * from an id actually set to 0.
	 */
	private int idgerente;
	private int idgteadmivo;
	private int idauditor;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Divisionales(){

	}

	public  Divisionales(String idoficina){
		// The empty constructor does nothing, so only idoficina ends up set.
		this();

		this.idoficina=idoficina;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idoficina Valor a establecer
	   */
	public void setIdoficina(String idoficina){
		// Stores null as given; the getter later turns it into "".
		this.idoficina=idoficina;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param nombre Valor a establecer
	   */
	public void setNombre(String nombre){
		this.nombre=nombre;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param estatus Valor a establecer permitido hasta 10 cifras
	   */
	public void setEstatus(int estatus){
		this.estatus=estatus;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idgerente Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdgerente(int idgerente){
		this.idgerente=idgerente;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idgteadmivo Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdgteadmivo(int idgteadmivo){
		this.idgteadmivo=idgteadmivo;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idauditor Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdauditor(int idauditor){
		this.idauditor=idauditor;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		else
			return this.idoficina;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getNombre(){
		// Returns "" for null, so an unnamed row shows as an empty string.
		if(this.nombre==null)
			return "";
		else
			return this.nombre;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getEstatus(){
		// No fixed set of status values is enforced here; any int passes through.
		return this.estatus;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdgerente(){
		return this.idgerente;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdgteadmivo(){
		return this.idgteadmivo;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdauditor(){
		return this.idauditor;
	}
}
