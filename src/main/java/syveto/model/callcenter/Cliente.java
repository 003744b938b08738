/*
 * Holds one Cliente record: an int key, int references idcatalogo_puesto, idciudad and idpersonal,
 * text fields for empresa, the name parts and several contact values, an int tipocliente, and two
 * Date values. Setters store values unchanged and getters return them, with every String getter
 * mapping null to an empty string so the text fields can be read without null checks.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Cliente implements GenericModel
	{
	/**
	 * Reads 0 after the no-argument constructor; the int constructor is the only one that sets it.
	 */
	private int idcliente;
	private int idcatalogo_puesto;
	private int idciudad;
	private String empresa;
	private String nombre;
	private String apepaterno;
	private String apematerno;
	private String telfijo;
	private String extension;
	private String celular;
	private String nextel;
	/**
	 * Plain int with no allowed range enforced here; unset it stays 0.
	 */
	private int tipocliente;
	private String e_mail;
	private int idpersonal;
	private Date horamod;
	private Date fechamod;
	
	/** constructor */
	public Cliente()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idcliente
	 */
	public Cliente(int idcliente)
		{
		this();
		this.idcliente = idcliente;
		}
	
	/** mutators */
	public void setIdcliente(int idcliente) { this.idcliente = idcliente; }
	public void setIdcatalogo_puesto(int idcatalogo_puesto) { this.idcatalogo_puesto = idcatalogo_puesto; }
	public void setIdciudad(int idciudad) { this.idciudad = idciudad; }
	public void setEmpresa(String empresa) { this.empresa = empresa; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setApepaterno(String apepaterno) { this.apepaterno = apepaterno; }
	public void setApematerno(String apematerno) { this.apematerno = apematerno; }
	/**
	 * Stored as a String, not a number, so leading zeros and separators in the value are kept as
	 * given.
	 */
	public void setTelfijo(String telfijo) { this.telfijo = telfijo; }
	public void setExtension(String extension) { this.extension = extension; }
	public void setCelular(String celular) { this.celular = celular; }
	public void setNextel(String nextel) { this.nextel = nextel; }
	public void setTipocliente(int tipocliente) { this.tipocliente = tipocliente; }
	public void setE_mail(String e_mail) { this.e_mail = e_mail; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	
	/** accessors */
	public int getIdcliente() { return idcliente; }
	public int getIdcatalogo_puesto() { return idcatalogo_puesto; }
	public int getIdciudad() { return idciudad; }
	public String getEmpresa() { return (empresa == null)? "" : empresa; }
	public String getNombre() { return (nombre == null)? "" : nombre; }
	public String getApepaterno() { return (apepaterno == null)? "" : apepaterno; }
	public String getApematerno() { return (apematerno == null)? "" : apematerno; }
	public String getTelfijo() { return (telfijo == null)? "" : telfijo; }
	public String getExtension() { return (extension == null)? "" : extension; }
	public String getCelular() { return (celular == null)? "" : celular; }
	public String getNextel() { return (nextel == null)? "" : nextel; }
	public int getTipocliente() { return tipocliente; }
	public String getE_mail() { return (e_mail == null)? "" : e_mail; }
	public int getIdpersonal() { return idpersonal; }
	/**
	 * Date getters, unlike the String ones, return null when the value was never set.
	 */
	public Date getHoramod() { return horamod; }
	public Date getFechamod() { return fechamod; }
	
	}
