package syveto.model.syveto;

import syveto.core.GenericModel;

/**
 * Holds one row identified by tipofolio only; idfolio is a separate int that the constructor
 * leaves at 0.
 */
public class Foliosdos implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private int tipofolio;
	private int idfolio;
	private String clavefolio;
	private String descripcion;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Foliosdos(){

	}

	public  Foliosdos(int tipofolio){
		this();

		this.tipofolio=tipofolio;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param tipofolio Valor a establecer permitido hasta 10 cifras
	   */
	public void setTipofolio(int tipofolio){
		this.tipofolio=tipofolio;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idfolio Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdfolio(int idfolio){
		// No range check is made; values above 2,147,483,647 cannot be held despite the 10-digit
		// note.
		this.idfolio=idfolio;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param clavefolio Valor a establecer
	   */
	public void setClavefolio(String clavefolio){
		this.clavefolio=clavefolio;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param descripcion Valor a establecer
	   */
	public void setDescripcion(String descripcion){
		this.descripcion=descripcion;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getTipofolio(){
		return this.tipofolio;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdfolio(){
		return this.idfolio;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getClavefolio(){
		// clavefolio and descripcion both fall back to "" when null.
		if(this.clavefolio==null)
			return "";
		else
			return this.clavefolio;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getDescripcion(){
		if(this.descripcion==null)
			return "";
		else
			return this.descripcion;
	}
}
