package syveto.model.syveto;

import syveto.core.GenericModel;

/**
 * Declares no constructor, so only Java's implicit no-argument one exists, and every field must be
 * filled through setters.
 */
public class Mensajesnotificaciones implements GenericModel {
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private int idmensaje;
	private String texto;
	private int idtipomensaje;
	private String pie;
	private String encabezado;
	/**
	 * estatus_talon keeps its underscore in both accessor names, setEstatus_talon and
	 * getEstatus_talon.
	 */
	private int estatus_talon;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------

	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idmensaje Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdmensaje(int idmensaje){
		this.idmensaje=idmensaje;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param texto Valor a establecer
	   */
	public void setTexto(String texto){
		this.texto=texto;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idtipomensaje Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdtipomensaje(int idtipomensaje){
		this.idtipomensaje=idtipomensaje;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param pie Valor a establecer
	   */
	public void setPie(String pie){
		this.pie=pie;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param encabezado Valor a establecer
	   */
	public void setEncabezado(String encabezado){
		this.encabezado=encabezado;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param estatus_talon Valor a establecer permitido hasta 10 cifras
	   */
	public void setEstatus_talon(int estatus_talon){
		this.estatus_talon=estatus_talon;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdmensaje(){
		// Returns 0 when never set.
		return this.idmensaje;
	}
	
	/**
	   * Regresa el catalogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getTexto(){
		// texto, pie and encabezado all read back as "" when null, so text can be assembled from
		// them without null checks.
		if(this.texto==null)
			return "";
		else
			return this.texto;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdtipomensaje(){
		// Any int passes through, with no check that idtipomensaje is a known type.
		return this.idtipomensaje;
	}
	
	/**
	   * Regresa el catalogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getPie(){
		if(this.pie==null)
			return "";
		else
			return this.pie;
	}
	
	/**
	   * Regresa el catalogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getEncabezado(){
		if(this.encabezado==null)
			return "";
		else
			return this.encabezado;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getEstatus_talon(){
		return this.estatus_talon;
	}
}
