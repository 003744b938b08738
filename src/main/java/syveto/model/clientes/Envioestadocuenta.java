package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds the settings for one Envioestadocuenta row. Every setter stores its argument as given, and
 * nothing checks ranges or ties fields together.
 */
public class Envioestadocuenta implements GenericModel{

	private int idenvioestadocuenta;
	private int idcliente;
	private String idoficina;
	/**
	 * enviaredocuenta is a plain int, and the class puts no limit on its value.
	 */
	private int enviaredocuenta;
	private String contactoctasporpagar;
	private String emailcontactoctasporpagar;
	private String contactogeneral;
	private String emailcontactogeneral;
	private int refcliente;
	private int sustitucion;
	private int talonmaestro;
	private int relacion;
	private int diasingresado;
	/**
	 * sucursaladmon and idsucadministradora are separate fields with separate setters, so writing
	 * one never changes the other.
	 */
	private int sucursaladmon;
	private int diasatraso;
	/**
	 * fechavence is an int, not a Date, despite its name.
	 */
	private int fechavence;
	private int idperiodo;
	/**
	 * numdiaenvio and tipodiaenvio are independent of the weekday fields below, and nothing here
	 * keeps them consistent.
	 */
	private int numdiaenvio;
	/**
	 * There is one int per weekday, lunes through domingo. Any int is accepted, and an unset day
	 * reads as 0.
	 */
	private int lunes;
	private int martes;
	private int miercoles;
	private int jueves;
	private int viernes;
	private int sabado;
	private int domingo;
	private int tipodiaenvio;
	private int idpersonal;
	/**
	 * fecha and hora are two independent Date references. The caller's object is stored, not a
	 * copy.
	 */
	private Date fecha;    /*Date*/
	private Date hora;    /*Date*/
	private int idsucadministradora;

	public Envioestadocuenta()
	{
		super();
	}

	/**
	 * Sets the three ids and idsucadministradora. Every other int stays 0, and strings and dates
	 * stay null until a setter runs.
	 */
	public Envioestadocuenta(int idenvioestadocuenta, int idcliente, String idoficina, int idsucadministradora)
	{
		this();
		this.idenvioestadocuenta = idenvioestadocuenta;
		this.idcliente = idcliente;
		this.idoficina = idoficina;
		this.idsucadministradora = idsucadministradora;
	}

	public void setIdenvioestadocuenta(int idenvioestadocuenta){this.idenvioestadocuenta = idenvioestadocuenta;}    /*int*/
	public void setIdcliente(int idcliente){this.idcliente = idcliente;}    /*int*/
	public void setIdoficina(String idoficina){this.idoficina = idoficina;}    /*String*/
	public void setEnviaredocuenta(int enviaredocuenta){this.enviaredocuenta = enviaredocuenta;}    /*int*/
	public void setContactoctasporpagar(String contactoctasporpagar){this.contactoctasporpagar = contactoctasporpagar;}    /*String*/
	public void setEmailcontactoctasporpagar(String emailcontactoctasporpagar){this.emailcontactoctasporpagar = emailcontactoctasporpagar;}    /*String*/
	public void setContactogeneral(String contactogeneral){this.contactogeneral = contactogeneral;}    /*String*/
	public void setEmailcontactogeneral(String emailcontactogeneral){this.emailcontactogeneral = emailcontactogeneral;}    /*String*/
	public void setRefcliente(int refcliente){this.refcliente = refcliente;}    /*int*/
	public void setSustitucion(int sustitucion){this.sustitucion = sustitucion;}    /*int*/
	public void setTalonmaestro(int talonmaestro){this.talonmaestro = talonmaestro;}    /*int*/
	public void setRelacion(int relacion){this.relacion = relacion;}    /*int*/
	public void setDiasingresado(int diasingresado){this.diasingresado = diasingresado;}    /*int*/
	public void setSucursaladmon(int sucursaladmon){this.sucursaladmon = sucursaladmon;}    /*int*/
	public void setDiasatraso(int diasatraso){this.diasatraso = diasatraso;}    /*int*/
	public void setFechavence(int fechavence){this.fechavence = fechavence;}    /*int*/
	public void setIdperiodo(int idperiodo){this.idperiodo = idperiodo;}    /*int*/
	public void setNumdiaenvio(int numdiaenvio){this.numdiaenvio = numdiaenvio;}    /*int*/
	public void setLunes(int lunes){this.lunes = lunes;}    /*int*/
	public void setMartes(int martes){this.martes = martes;}    /*int*/
	public void setMiercoles(int miercoles){this.miercoles = miercoles;}    /*int*/
	public void setJueves(int jueves){this.jueves = jueves;}    /*int*/
	public void setViernes(int viernes){this.viernes = viernes;}    /*int*/
	public void setSabado(int sabado){this.sabado = sabado;}    /*int*/
	public void setDomingo(int domingo){this.domingo = domingo;}    /*int*/
	public void setTipodiaenvio(int tipodiaenvio){this.tipodiaenvio = tipodiaenvio;}    /*int*/
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}    /*int*/
	public void setFecha(Date fecha){this.fecha = fecha;}    /*Date*/
	public void setHora(Date hora){this.hora = hora;}    /*Date*/
	public void setIdsucadministradora(int idsucadministradora){this.idsucadministradora = idsucadministradora;}    /*int*/

	/**
	 * Regresa el valor del atributo : idenvioestadocuenta
	 * @return
	 */	
	public int getIdenvioestadocuenta(){return this.idenvioestadocuenta;}

	/**
	 * Regresa el valor del atributo : idcliente
	 * @return
	 */	
	public int getIdcliente(){return this.idcliente;}

	/**
	 * Regresa el valor del atributo : idoficina
	 * @return
	 */	
	public String getIdoficina(){
		// Null strings read back as "", so an unset idoficina and an empty one look the same.
		if(this.idoficina == null){
			return "";
		}
		return  this.idoficina;

	}

	/**
	 * Regresa el valor del atributo : enviaredocuenta
	 * @return
	 */	
	public int getEnviaredocuenta(){return this.enviaredocuenta;}

	/**
	 * Regresa el valor del atributo : contactoctasporpagar
	 * @return
	 */	
	public String getContactoctasporpagar(){
		if(this.contactoctasporpagar == null){
			return "";
		}
		return  this.contactoctasporpagar;

	}

	/**
	 * Regresa el valor del atributo : emailcontactoctasporpagar
	 * @return
	 */	
	public String getEmailcontactoctasporpagar(){
		// The email fields follow the same null-to-"" rule, so a caller looking for a missing
		// address must test for "", not null.
		if(this.emailcontactoctasporpagar == null){
			return "";
		}
		return  this.emailcontactoctasporpagar;

	}

	/**
	 * Regresa el valor del atributo : contactogeneral
	 * @return
	 */	
	public String getContactogeneral(){
		if(this.contactogeneral == null){
			return "";
		}
		return  this.contactogeneral;

	}

	/**
	 * Regresa el valor del atributo : emailcontactogeneral
	 * @return
	 */	
	public String getEmailcontactogeneral(){
		if(this.emailcontactogeneral == null){
			return "";
		}
		return  this.emailcontactogeneral;

	}

	/**
	 * Regresa el valor del atributo : refcliente
	 * @return
	 */	
	public int getRefcliente(){return this.refcliente;}

	/**
	 * Regresa el valor del atributo : sustitucion
	 * @return
	 */	
	public int getSustitucion(){return this.sustitucion;}

	/**
	 * Regresa el valor del atributo : talonmaestro
	 * @return
	 */	
	public int getTalonmaestro(){return this.talonmaestro;}

	/**
	 * Regresa el valor del atributo : relacion
	 * @return
	 */	
	public int getRelacion(){return this.relacion;}

	/**
	 * Regresa el valor del atributo : diasingresado
	 * @return
	 */	
	public int getDiasingresado(){return this.diasingresado;}

	/**
	 * Regresa el valor del atributo : sucursaladmon
	 * @return
	 */	
	public int getSucursaladmon(){return this.sucursaladmon;}

	/**
	 * Regresa el valor del atributo : diasatraso
	 * @return
	 */	
	public int getDiasatraso(){return this.diasatraso;}

	/**
	 * Regresa el valor del atributo : fechavence
	 * @return
	 */	
	public int getFechavence(){return this.fechavence;}

	/**
	 * Regresa el valor del atributo : idperiodo
	 * @return
	 */	
	public int getIdperiodo(){return this.idperiodo;}

	/**
	 * Regresa el valor del atributo : numdiaenvio
	 * @return
	 */	
	public int getNumdiaenvio(){return this.numdiaenvio;}

	/**
	 * Regresa el valor del atributo : lunes
	 * @return
	 */	
	public int getLunes(){return this.lunes;}

	/**
	 * Regresa el valor del atributo : martes
	 * @return
	 */	
	public int getMartes(){return this.martes;}

	/**
	 * Regresa el valor del atributo : miercoles
	 * @return
	 */	
	public int getMiercoles(){return this.miercoles;}

	/**
	 * Regresa el valor del atributo : jueves
	 * @return
	 */	
	public int getJueves(){return this.jueves;}

	/**
	 * Regresa el valor del atributo : viernes
	 * @return
	 */	
	public int getViernes(){return this.viernes;}

	/**
	 * Regresa el valor del atributo : sabado
	 * @return
	 */	
	public int getSabado(){return this.sabado;}

	/**
	 * Regresa el valor del atributo : domingo
	 * @return
	 */	
	public int getDomingo(){return this.domingo;}

	/**
	 * Regresa el valor del atributo : tipodiaenvio
	 * @return
	 */	
	public int getTipodiaenvio(){return this.tipodiaenvio;}

	/**
	 * Regresa el valor del atributo : idpersonal
	 * @return
	 */	
	public int getIdpersonal(){return this.idpersonal;}

	/**
	 * Regresa el valor del atributo : fecha
	 * @return
	 */	
	public Date getFecha(){return this.fecha;}

	/**
	 * Regresa el valor del atributo : hora
	 * @return
	 */	
	public Date getHora(){return this.hora;}

	/**
	 * Regresa el valor del atributo : idsucadministradora
	 * @return
	 */	
	public int getIdsucadministradora(){return this.idsucadministradora;}

}
