package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Ties an int etiqueta to an idcliente and idoficina. Setters store values unchanged.
 */
public class Etiqueta_cliente implements GenericModel{

	private int idcliente;
	private String idoficina;
	private int etiqueta;
	private int idpersonal;
	private Date fechamod;    /*Date*/
	private Date horamod;    /*Date*/

	public Etiqueta_cliente()
	{
		super();
	}

	/**
	 * Leaves etiqueta and idpersonal at 0, so an object built here and never updated reads
	 * etiqueta as 0.
	 */
	public Etiqueta_cliente(int idcliente, String idoficina)
	{
		this();
		this.idcliente = idcliente;
		this.idoficina = idoficina;
	}

	public void setIdcliente(int idcliente){this.idcliente = idcliente;}    /*int*/
	public void setIdoficina(String idoficina){this.idoficina = idoficina;}    /*String*/
	public void setEtiqueta(int etiqueta){this.etiqueta = etiqueta;}    /*int*/
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}    /*int*/
	public void setFechamod(Date fechamod){this.fechamod = fechamod;}    /*Date*/
	public void setHoramod(Date horamod){this.horamod = horamod;}    /*Date*/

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
		// A null idoficina reads as "", while the two Date getters still return null.
		if(this.idoficina == null){
			return "";
		}
		return  this.idoficina;

	}

	/**
	 * Regresa el valor del atributo : etiqueta
	 * @return
	 */	
	public int getEtiqueta(){return this.etiqueta;}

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

}
