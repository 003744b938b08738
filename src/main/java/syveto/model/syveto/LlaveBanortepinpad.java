package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one row identified by idpinpad, with afiliacion, usuario, password, key and serial
 * numbers, a terminal number, an office, a status and separate date and time fields.
 */
public class LlaveBanortepinpad implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private int idpinpad;
	private String afiliacion;
	private String usuario;
	private String password;
	private String numerollave;
	private String numeroserie;
	/**
	 * numeroterminal is an int, so leading zeros are lost, while numerollave and numeroserie are
	 * Strings and keep their text exactly.
	 */
	private int numeroterminal;
	private String idoficina;
	private int estatus;
	private Date fecha;
	/**
	 * The field name starts with a capital H, while the accessors are setHora and getHora, so code
	 * that matches fields by name must use Hora.
	 */
	private Date Hora;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	LlaveBanortepinpad(){

	}

	public  LlaveBanortepinpad(int idpinpad){
		this();

		this.idpinpad=idpinpad;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idpinpad Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdpinpad(int idpinpad){
		this.idpinpad=idpinpad;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param afiliacion Valor a establecer
	   */
	public void setAfiliacion(String afiliacion){
		this.afiliacion=afiliacion;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param usuario Valor a establecer
	   */
	public void setUsuario(String usuario){
		this.usuario=usuario;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param password Valor a establecer
	   */
	public void setPassword(String password){
		// Stored exactly as passed, and getPassword returns the same text.
		this.password=password;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param numerollave Valor a establecer
	   */
	public void setNumerollave(String numerollave){
		this.numerollave=numerollave;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param numeroserie Valor a establecer
	   */
	public void setNumeroserie(String numeroserie){
		this.numeroserie=numeroserie;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param numeroterminal Valor a establecer permitido hasta 10 cifras
	   */
	public void setNumeroterminal(int numeroterminal){
		this.numeroterminal=numeroterminal;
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
	   * @param estatus Valor a establecer permitido hasta 10 cifras
	   */
	public void setEstatus(int estatus){
		this.estatus=estatus;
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
	   * @param Hora Valor a establecer <br>
	   */
	public void setHora(Date Hora){
		// The explicit this. is what makes this assign the field Hora rather than the parameter of
		// the same name.
		this.Hora=Hora;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdpinpad(){
		return this.idpinpad;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getAfiliacion(){
		if(this.afiliacion==null)
			return "";
		else
			return this.afiliacion;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getUsuario(){
		if(this.usuario==null)
			return "";
		else
			return this.usuario;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getPassword(){
		// Returns "" when unset, so an empty credential and a missing one look the same to
		// callers.
		if(this.password==null)
			return "";
		else
			return this.password;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getNumerollave(){
		if(this.numerollave==null)
			return "";
		else
			return this.numerollave;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getNumeroserie(){
		if(this.numeroserie==null)
			return "";
		else
			return this.numeroserie;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getNumeroterminal(){
		return this.numeroterminal;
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
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getEstatus(){
		// Defaults to 0, and any int is accepted.
		return this.estatus;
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
		// Returns the stored Date or null; no copy is made.
		return this.Hora;
	}
}
