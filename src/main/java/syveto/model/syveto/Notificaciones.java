package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one row identified by idnotificacion, with a client id, an office, a cla_talon, origin and
 * destination text, several int fields and one date.
 */
public class Notificaciones implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private int idnotificacion;
	private int idcliente;
	private String idoficina;
	/**
	 * cla_talon keeps its underscore in the accessors setCla_talon and getCla_talon.
	 */
	private String cla_talon;
	private int estatus;
	private int tiposervicio;
	/**
	 * Only one Date is held here, unlike the classes that split date and time into two fields.
	 */
	private Date fecha;
	/**
	 * enviado is an int, not a boolean; it starts at 0 and any value is stored.
	 */
	private int enviado;
	private String origen;
	private String destino;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Notificaciones(){

	}

	public  Notificaciones(int idnotificacion){
		this();

		// Only idnotificacion is set; idcliente, estatus, tiposervicio and enviado stay 0, and the
		// String fields read as "".
		this.idnotificacion=idnotificacion;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idnotificacion Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdnotificacion(int idnotificacion){
		this.idnotificacion=idnotificacion;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idcliente Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdcliente(int idcliente){
		// int caps idcliente at 2,147,483,647, below the largest value the 10-digit note allows.
		this.idcliente=idcliente;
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
	   * @param cla_talon Valor a establecer
	   */
	public void setCla_talon(String cla_talon){
		this.cla_talon=cla_talon;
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
	   * @param tiposervicio Valor a establecer permitido hasta 10 cifras
	   */
	public void setTiposervicio(int tiposervicio){
		this.tiposervicio=tiposervicio;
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
	   * @param enviado Valor a establecer permitido hasta 10 cifras
	   */
	public void setEnviado(int enviado){
		this.enviado=enviado;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param origen Valor a establecer
	   */
	public void setOrigen(String origen){
		this.origen=origen;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param destino Valor a establecer
	   */
	public void setDestino(String destino){
		this.destino=destino;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdnotificacion(){
		return this.idnotificacion;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdcliente(){
		return this.idcliente;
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
	public String getCla_talon(){
		if(this.cla_talon==null)
			return "";
		else
			return this.cla_talon;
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
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getTiposervicio(){
		return this.tiposervicio;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getFecha(){
		// May be null; no default date is supplied.
		return this.fecha;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getEnviado(){
		return this.enviado;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getOrigen(){
		if(this.origen==null)
			return "";
		else
			return this.origen;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getDestino(){
		// origen and destino both come back as "" when unset.
		if(this.destino==null)
			return "";
		else
			return this.destino;
	}
}
