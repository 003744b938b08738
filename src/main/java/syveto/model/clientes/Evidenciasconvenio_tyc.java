package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Setters store values unchanged. consecutivo and versionconv are plain ints with no check on
 * their values.
 */
public class Evidenciasconvenio_tyc implements GenericModel{

	private int idevidencia;
	private int idconvenio;
	private int versionconv;
	/**
	 * url is kept exactly as given, and nothing here checks its format.
	 */
	private String url;
	private int idpersonal;
	private Date fechamod;    /*Date*/
	private Date horamod;    /*Date*/
	private int consecutivo;

	public Evidenciasconvenio_tyc()
	{
		super();
	}

	/**
	 * Sets only idevidencia. idconvenio, versionconv and consecutivo stay 0 until set.
	 */
	public Evidenciasconvenio_tyc(int idevidencia)
	{
		this();
		this.idevidencia = idevidencia;
	}

	public void setIdevidencia(int idevidencia){this.idevidencia = idevidencia;}    /*int*/
	public void setIdconvenio(int idconvenio){this.idconvenio = idconvenio;}    /*int*/
	public void setVersionconv(int versionconv){this.versionconv = versionconv;}    /*int*/
	public void setUrl(String url){this.url = url;}    /*String*/
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}    /*int*/
	public void setFechamod(Date fechamod){this.fechamod = fechamod;}    /*Date*/
	public void setHoramod(Date horamod){this.horamod = horamod;}    /*Date*/
	public void setConsecutivo(int consecutivo){this.consecutivo = consecutivo;}    /*int*/

	/**
	 * Regresa el valor del atributo : idevidencia
	 * @return
	 */	
	public int getIdevidencia(){return this.idevidencia;}

	/**
	 * Regresa el valor del atributo : idconvenio
	 * @return
	 */	
	public int getIdconvenio(){return this.idconvenio;}

	/**
	 * Regresa el valor del atributo : versionconv
	 * @return
	 */	
	public int getVersionconv(){return this.versionconv;}

	/**
	 * Regresa el valor del atributo : url
	 * @return
	 */	
	public String getUrl(){
		// An unset url reads as "", so test for an empty string rather than null.
		if(this.url == null){
			return "";
		}
		return  this.url;

	}

	/**
	 * Regresa el valor del atributo : idpersonal
	 * @return
	 */	
	public int getIdpersonal(){return this.idpersonal;}

	/**
	 * Regresa el valor del atributo : fechamod
	 * @return
	 */	
	public Date getFechamod(){return this.fechamod;}

	/**
	 * Regresa el valor del atributo : horamod
	 * @return
	 */	
	public Date getHoramod(){return this.horamod;}

	/**
	 * Regresa el valor del atributo : consecutivo
	 * @return
	 */	
	public int getConsecutivo(){return this.consecutivo;}

}
