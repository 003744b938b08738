package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one row identified by a long indice, recording a sending office, a destination office, an
 * instruccion text and split date and time.
 */
public class Log implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private long indice;
	private String oficinaenvia;
	private Date fecha;
	private Date hora;
	/**
	 * instruccion is held as plain text with no length limit on this side.
	 */
	private String instruccion;
	private String oficinadestino;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Log(){

	}

	public  Log(long indice){
		this();

		// long covers the 19-digit note, since its maximum 9,223,372,036,854,775,807 has 19
		// digits.
		this.indice=indice;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param indice Valor a establecer permitido hasta 19 cifras
	   */
	public void setIndice(long indice){
		this.indice=indice;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param oficinaenvia Valor a establecer
	   */
	public void setOficinaenvia(String oficinaenvia){
		this.oficinaenvia=oficinaenvia;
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
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param instruccion Valor a establecer
	   */
	public void setInstruccion(String instruccion){
		this.instruccion=instruccion;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param oficinadestino Valor a establecer
	   */
	public void setOficinadestino(String oficinadestino){
		this.oficinadestino=oficinadestino;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 19 cifras
	   */
	public long getIndice(){
		return this.indice;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getOficinaenvia(){
		// Both office fields read as "" when unset.
		if(this.oficinaenvia==null)
			return "";
		else
			return this.oficinaenvia;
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
		// hora and fecha are separate Dates, and either can be null while the other is set.
		return this.hora;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getInstruccion(){
		if(this.instruccion==null)
			return "";
		else
			return this.instruccion;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getOficinadestino(){
		if(this.oficinadestino==null)
			return "";
		else
			return this.oficinadestino;
	}
}
