package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Sucursales2009
 * Clase que define los campos de la tabla sucursales_2009 en
 * la base de datos de Clientes
 */
public class Sucursales2009 implements GenericModel {

	/**
	 * idcliente and idsucursal identify the branch and are both set by the three-argument
	 * constructor.
	 */
	private int idcliente;
	private int idsucursal;
	private String nombre;
	private String calle;
	private String noexterior;
	private String nointerior;
	private String colonia;
	private String delegacion;
	/**
	 * cp is a String, so leading zeros survive: "01000" stays "01000", where an int would hold
	 * 1000.
	 */
	private String cp;
	private int idciudad;
	private String telefono;
	private Date fechaalta;
	private int altapor;
	/**
	 * idoficina is a String, unlike the int ids, and the three-argument constructor also sets it.
	 */
	private String idoficina;

	/*
	 * constructor default
	 */
	public Sucursales2009() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param idcliente PK
	 * @param idsucursal PK
	 * @param idoficina
	 */
	public Sucursales2009(int idcliente, int idsucursal, String idoficina) {
		// Delegates to the default constructor first, then fills in the fields that identify the
		// branch.
		this();
		this.idcliente = idcliente;
		this.idsucursal = idsucursal;
		// idoficina is taken as given. A null here reads back as "" from getIdoficina.
		this.idoficina = idoficina;
	}

	/*
	 * setter para idcliente
	 * @param idcliente
	 */
	public void setIdcliente(int idcliente){
		this.idcliente = idcliente;
	}

	/*
	 * setter para idsucursal
	 * @param idsucursal
	 */
	public void setIdsucursal(int idsucursal){
		this.idsucursal = idsucursal;
	}

	/*
	 * setter para nombre
	 * @param nombre
	 */
	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	/*
	 * setter para calle
	 * @param calle
	 */
	public void setCalle(String calle){
		this.calle = calle;
	}

	/*
	 * setter para noexterior
	 * @param noexterior
	 */
	public void setNoexterior(String noexterior){
		this.noexterior = noexterior;
	}

	/*
	 * setter para nointerior
	 * @param nointerior
	 */
	public void setNointerior(String nointerior){
		this.nointerior = nointerior;
	}

	/*
	 * setter para colonia
	 * @param colonia
	 */
	public void setColonia(String colonia){
		this.colonia = colonia;
	}

	/*
	 * setter para delegacion
	 * @param delegacion
	 */
	public void setDelegacion(String delegacion){
		this.delegacion = delegacion;
	}

	/*
	 * setter para cp
	 * @param cp
	 */
	public void setCp(String cp){
		this.cp = cp;
	}

	/*
	 * setter para idciudad
	 * @param idciudad
	 */
	public void setIdciudad(int idciudad){
		this.idciudad = idciudad;
	}

	/*
	 * setter para telefono
	 * @param telefono
	 */
	public void setTelefono(String telefono){
		this.telefono = telefono;
	}

	/*
	 * setter para fechaalta
	 * @param fechaalta
	 */
	public void setFechaalta(Date fechaalta){
		this.fechaalta = fechaalta;
	}

	/*
	 * setter para altapor
	 * @param altapor
	 */
	public void setAltapor(int altapor){
		this.altapor = altapor;
	}

	/*
	 * setter para idoficina
	 * @param idoficina
	 */
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}


	/*
	 * getter para idcliente
	 * @return idcliente
	 */
	public int getIdcliente(){
		return this.idcliente;
	}

	/*
	 * getter para idsucursal
	 * @return idsucursal
	 */
	public int getIdsucursal(){
		return this.idsucursal;
	}

	/*
	 * getter para nombre
	 * @return nombre
	 */
	public String getNombre(){
		// Null becomes "" in every String getter, so callers see null and empty as the same.
		if(this.nombre == null){
			return "";
		}
		return this.nombre;
	}

	/*
	 * getter para calle
	 * @return calle
	 */
	public String getCalle(){
		if(this.calle == null){
			return "";
		}
		return this.calle;
	}

	/*
	 * getter para noexterior
	 * @return noexterior
	 */
	public String getNoexterior(){
		if(this.noexterior == null){
			return "";
		}
		return this.noexterior;
	}

	/*
	 * getter para nointerior
	 * @return nointerior
	 */
	public String getNointerior(){
		if(this.nointerior == null){
			return "";
		}
		return this.nointerior;
	}

	/*
	 * getter para colonia
	 * @return colonia
	 */
	public String getColonia(){
		if(this.colonia == null){
			return "";
		}
		return this.colonia;
	}

	/*
	 * getter para delegacion
	 * @return delegacion
	 */
	public String getDelegacion(){
		if(this.delegacion == null){
			return "";
		}
		return this.delegacion;
	}

	/*
	 * getter para cp
	 * @return cp
	 */
	public String getCp(){
		if(this.cp == null){
			return "";
		}
		return this.cp;
	}

	/*
	 * getter para idciudad
	 * @return idciudad
	 */
	public int getIdciudad(){
		return this.idciudad;
	}

	/*
	 * getter para telefono
	 * @return telefono
	 */
	public String getTelefono(){
		if(this.telefono == null){
			return "";
		}
		return this.telefono;
	}

	/*
	 * getter para fechaalta
	 * @return fechaalta
	 */
	public Date getFechaalta(){
		// fechaalta is returned as stored and may be null. It is the same Date object, not a copy.
		return this.fechaalta;
	}

	/*
	 * getter para altapor
	 * @return altapor
	 */
	public int getAltapor(){
		// altapor is an int, so an unset value reads as 0.
		return this.altapor;
	}

	/*
	 * getter para idoficina
	 * @return idoficina
	 */
	public String getIdoficina(){
		if(this.idoficina == null){
			return "";
		}
		return this.idoficina;
	}


}
