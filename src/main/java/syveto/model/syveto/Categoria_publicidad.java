package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one row identified by idcategoria alone; the other six fields take defaults until set.
 */
public class Categoria_publicidad implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private int idcategoria;
	private String nombre;
	/**
	 * orden and principal are plain ints with no range check; duplicates and negatives are stored
	 * as given.
	 */
	private int orden;
	private int principal;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Categoria_publicidad(){

	}

	public  Categoria_publicidad(int idcategoria){
		this();

		this.idcategoria=idcategoria;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idcategoria Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdcategoria(int idcategoria){
		// Any int is accepted, including 0 and negatives; the 10-digit note cannot be met above
		// 2,147,483,647.
		this.idcategoria=idcategoria;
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
	   * @param orden Valor a establecer permitido hasta 10 cifras
	   */
	public void setOrden(int orden){
		this.orden=orden;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param principal Valor a establecer permitido hasta 10 cifras
	   */
	public void setPrincipal(int principal){
		this.principal=principal;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idpersonal Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param fechamod Valor a establecer <br>
	   */
	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param horamod Valor a establecer <br>
	   */
	public void setHoramod(Date horamod){
		// The Date is stored by reference, so later changes the caller makes to that object show
		// up here.
		this.horamod=horamod;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdcategoria(){
		return this.idcategoria;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getNombre(){
		// Returns "" for a null nombre, so sorting or display on names never meets null.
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
	public int getOrden(){
		return this.orden;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getPrincipal(){
		return this.principal;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdpersonal(){
		return this.idpersonal;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getFechamod(){
		// fechamod and horamod are separate Dates and may each be null independently.
		return this.fechamod;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getHoramod(){
		return this.horamod;
	}
}
