package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one row filled by idmensaje (a long) and idsistema (an int) from the two-argument
 * constructor.
 */
public class Mensajes implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private long idmensaje;
	private int idsistema;
	private String mensaje;
	private String titulo;
	private int tipomensaje;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Mensajes(){

	}

	/**
	 * Only the two key fields are set; mensaje and titulo stay null and read back as "", and the
	 * other ints stay 0.
	 */
	public  Mensajes(long idmensaje,int idsistema){
		this();

		this.idmensaje=idmensaje;
		this.idsistema=idsistema;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idmensaje Valor a establecer permitido hasta 19 cifras
	   */
	public void setIdmensaje(long idmensaje){
		// long allows 19 digits, up to 9,223,372,036,854,775,807.
		this.idmensaje=idmensaje;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idsistema Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdsistema(int idsistema){
		// int allows at most 2,147,483,647, so not every 10-digit idsistema fits.
		this.idsistema=idsistema;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param mensaje Valor a establecer
	   */
	public void setMensaje(String mensaje){
		this.mensaje=mensaje;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param titulo Valor a establecer
	   */
	public void setTitulo(String titulo){
		this.titulo=titulo;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param tipomensaje Valor a establecer permitido hasta 10 cifras
	   */
	public void setTipomensaje(int tipomensaje){
		// No fixed set of tipomensaje values is enforced, and 0 is also what an unset field
		// returns.
		this.tipomensaje=tipomensaje;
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
		this.horamod=horamod;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 19 cifras
	   */
	public long getIdmensaje(){
		return this.idmensaje;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdsistema(){
		return this.idsistema;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getMensaje(){
		// A null mensaje comes back as "", so callers never get null for the message body.
		if(this.mensaje==null)
			return "";
		else
			return this.mensaje;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getTitulo(){
		if(this.titulo==null)
			return "";
		else
			return this.titulo;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getTipomensaje(){
		return this.tipomensaje;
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
		return this.fechamod;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getHoramod(){
		// Returns the stored reference or null.
		return this.horamod;
	}
}
