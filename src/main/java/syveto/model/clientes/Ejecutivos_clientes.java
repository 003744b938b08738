package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one ejecutivo row. Every setter stores its argument unchanged, and no field is checked.
 */
public class Ejecutivos_clientes implements GenericModel{

	/**
	 * idejecutivo is a long while idcliente and idpersonal are int, so copying it into an int can
	 * lose digits.
	 */
	private long idejecutivo;
	private int idcliente;
	private String idoficina;
	private String nombre;
	private String apepaterno;
	private String apematerno;
	private String usuario;
	private String pass;
	/**
	 * Date setters store the caller's object itself, not a copy, so later changes to that object
	 * show through here.
	 */
	private Date fechapassword;
	private int idpersonal;
	private Date fechamod;    /*Date*/
	private Date horamod;    /*Date*/
	private int estatus;

	public Ejecutivos_clientes()
	{
		super();
	}

	/**
	 * Fills only the three ids. The other fields keep Java defaults: 0 for numbers, null for
	 * strings and dates.
	 */
	public Ejecutivos_clientes(long idejecutivo, int idcliente, String idoficina)
	{
		this();
		this.idejecutivo = idejecutivo;
		this.idcliente = idcliente;
		this.idoficina = idoficina;
	}

	public void setIdejecutivo(long idejecutivo){this.idejecutivo = idejecutivo;}    /*long*/
	public void setIdcliente(int idcliente){this.idcliente = idcliente;}    /*int*/
	public void setIdoficina(String idoficina){this.idoficina = idoficina;}    /*String*/
	public void setNombre(String nombre){this.nombre = nombre;}    /*String*/
	public void setApepaterno(String apepaterno){this.apepaterno = apepaterno;}    /*String*/
	public void setApematerno(String apematerno){this.apematerno = apematerno;}    /*String*/
	public void setUsuario(String usuario){this.usuario = usuario;}    /*String*/
	public void setPass(String pass){this.pass = pass;}    /*String*/
	public void setFechapassword(Date fechapassword){this.fechapassword = fechapassword;}    /*Date*/
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}    /*int*/
	public void setFechamod(Date fechamod){this.fechamod = fechamod;}    /*Date*/
	public void setHoramod(Date horamod){this.horamod = horamod;}    /*Date*/
	public void setEstatus(int estatus){this.estatus = estatus;}    /*int*/

	/**
	 * Regresa el valor del atributo : idejecutivo
	 * @return
	 */	
	public long getIdejecutivo(){return this.idejecutivo;}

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
		// A null string reads back as "", so callers cannot tell an unset value from an empty one.
		if(this.idoficina == null){
			return "";
		}
		return  this.idoficina;

	}

	/**
	 * Regresa el valor del atributo : nombre
	 * @return
	 */	
	public String getNombre(){
		if(this.nombre == null){
			return "";
		}
		return  this.nombre;

	}

	/**
	 * Regresa el valor del atributo : apepaterno
	 * @return
	 */	
	public String getApepaterno(){
		if(this.apepaterno == null){
			return "";
		}
		return  this.apepaterno;

	}

	/**
	 * Regresa el valor del atributo : apematerno
	 * @return
	 */	
	public String getApematerno(){
		if(this.apematerno == null){
			return "";
		}
		return  this.apematerno;

	}

	/**
	 * Regresa el valor del atributo : usuario
	 * @return
	 */	
	public String getUsuario(){
		if(this.usuario == null){
			return "";
		}
		return  this.usuario;

	}

	/**
	 * Regresa el valor del atributo : pass
	 * @return
	 */	
	public String getPass(){
		// pass follows the same rule: an unset value reads as "", never null.
		if(this.pass == null){
			return "";
		}
		return  this.pass;

	}

	/**
	 * Regresa el valor del atributo : fechapassword
	 * @return
	 */	
	public Date getFechapassword(){return this.fechapassword;}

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
	 * Regresa el valor del atributo : estatus
	 * @return
	 */	
	public int getEstatus(){return this.estatus;}

}
