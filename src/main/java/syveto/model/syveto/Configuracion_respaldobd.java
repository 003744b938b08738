package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Settings row filled by idoficina; the three path fields are plain Strings with no check that
 * they exist or are well formed.
 */
public class Configuracion_respaldobd implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private String idoficina;
	private String rutamysql;
	private String ruta7zip;
	private String rutadestino;
	/**
	 * Only a Date is held; whether its day part or only its time of day matters is up to the
	 * caller.
	 */
	private Date horaprogramada;
	/**
	 * Zero when unset, the same as an explicit 0; no lower or upper bound is enforced.
	 */
	private int minutostermino;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Configuracion_respaldobd(){

	}

	public  Configuracion_respaldobd(String idoficina){
		this();

		this.idoficina=idoficina;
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
	   * @param rutamysql Valor a establecer
	   */
	public void setRutamysql(String rutamysql){
		this.rutamysql=rutamysql;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param ruta7zip Valor a establecer
	   */
	public void setRuta7zip(String ruta7zip){
		this.ruta7zip=ruta7zip;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param rutadestino Valor a establecer
	   */
	public void setRutadestino(String rutadestino){
		this.rutadestino=rutadestino;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param horaprogramada Valor a establecer <br>
	   */
	public void setHoraprogramada(Date horaprogramada){
		this.horaprogramada=horaprogramada;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param minutostermino Valor a establecer permitido hasta 10 cifras
	   */
	public void setMinutostermino(int minutostermino){
		this.minutostermino=minutostermino;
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
	public String getRutamysql(){
		// An unset path reads as "", so callers must test for empty rather than null before using
		// it.
		if(this.rutamysql==null)
			return "";
		else
			return this.rutamysql;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getRuta7zip(){
		if(this.ruta7zip==null)
			return "";
		else
			return this.ruta7zip;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getRutadestino(){
		if(this.rutadestino==null)
			return "";
		else
			return this.rutadestino;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getHoraprogramada(){
		// Can return null when no time was set; this getter has no "" style fallback.
		return this.horaprogramada;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getMinutostermino(){
		return this.minutostermino;
	}
}
