package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one row built from iddocumentopendiente, idoficina and idarchivo; ruta stays null and
 * estatus stays 0 until set.
 */
public class Archivosdocumentos implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private int iddocumentopendiente;
	private String idoficina;
	private int idarchivo;
	private String ruta;
	private int estatus;
	private Date fechamod;
	/**
	 * Date and time of the change are held in two separate Date fields, and nothing here keeps
	 * them consistent.
	 */
	private Date horamod;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Archivosdocumentos(){

	}

	public  Archivosdocumentos(int iddocumentopendiente,String idoficina,int idarchivo){
		this();

		this.iddocumentopendiente=iddocumentopendiente;
		this.idoficina=idoficina;
		this.idarchivo=idarchivo;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param iddocumentopendiente Valor a establecer permitido hasta 10 cifras
	   */
	public void setIddocumentopendiente(int iddocumentopendiente){
		// int tops out at 2,147,483,647, so although the doc comment allows 10 digits, values from
		// 2,147,483,648 to 9,999,999,999 do not fit.
		this.iddocumentopendiente=iddocumentopendiente;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idoficina Valor a establecer
	   */
	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idarchivo Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdarchivo(int idarchivo){
		this.idarchivo=idarchivo;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param ruta Valor a establecer
	   */
	public void setRuta(String ruta){
		this.ruta=ruta;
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
		this.horamod=horamod;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIddocumentopendiente(){
		return this.iddocumentopendiente;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getIdoficina(){
		// Null becomes "", so an office never assigned reads the same as one set to an empty
		// string.
		if(this.idoficina==null)
			return "";
		else
			return this.idoficina;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdarchivo(){
		return this.idarchivo;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getRuta(){
		if(this.ruta==null)
			return "";
		else
			return this.ruta;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getEstatus(){
		return this.estatus;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getFechamod(){
		// Returns the stored reference or null; no default date is substituted.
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
