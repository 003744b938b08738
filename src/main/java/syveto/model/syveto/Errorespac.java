package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one row identified by iderror, with a code, a description, an int named borrar and
 * separate date and time fields.
 */
public class Errorespac implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private int iderror;
	private String codigo;
	private String descripcion;
	/**
	 * borrar is an int, not a boolean; any value is stored and it defaults to 0.
	 */
	private int borrar;
	private Date fecha;
	private Date hora;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Errorespac(){

	}

	public  Errorespac(int iderror){
		this();

		this.iderror=iderror;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param iderror Valor a establecer permitido hasta 10 cifras
	   */
	public void setIderror(int iderror){
		this.iderror=iderror;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param codigo Valor a establecer
	   */
	public void setCodigo(String codigo){
		this.codigo=codigo;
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
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param borrar Valor a establecer permitido hasta 10 cifras
	   */
	public void setBorrar(int borrar){
		this.borrar=borrar;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param fecha Valor a establecer <br>
	   */
	public void setFecha(Date fecha){
		this.fecha=fecha;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param hora Valor a establecer <br>
	   */
	public void setHora(Date hora){
		this.hora=hora;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIderror(){
		return this.iderror;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getCodigo(){
		// A null codigo becomes "", so a lookup by code on an unset record compares against an
		// empty string.
		if(this.codigo==null)
			return "";
		else
			return this.codigo;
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
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getBorrar(){
		return this.borrar;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getFecha(){
		return this.fecha;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getHora(){
		// May be null; fecha and hora are set independently and nothing ties them together.
		return this.hora;
	}
}
