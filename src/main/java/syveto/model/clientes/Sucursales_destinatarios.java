package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Sucursales_destinatarios
 * Clase que define los campos de la tabla sucursales_destinatarios en
 * la base de datos de Clientes
 */
public class Sucursales_destinatarios implements GenericModel {

	/**
	 * iddestinatario is a long while idsucursal is an int. Keep these types when passing keys
	 * between classes so nothing is narrowed.
	 */
	private long iddestinatario;
	private int idsucursal;
	private String nombre;
	private String calle;
	private String noexterior;
	private String nointerior;
	private String colonia;
	private String delegacion;
	private String cp;
	private int idciudad;
	private String telefono;
	private Date fechaalta;
	private int altapor;

	/*
	 * constructor default
	 */
	public Sucursales_destinatarios() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param iddestinatario PK
	 * @param idsucursal PK
	 */
	public Sucursales_destinatarios(long iddestinatario, int idsucursal) {
		// Runs the default constructor first, then stores the two key parts.
		this();
		this.iddestinatario = iddestinatario;
		this.idsucursal = idsucursal;
	}

	/*
	 * setter para iddestinatario
	 * @param iddestinatario
	 */
	public void setIddestinatario(long iddestinatario){
		// Takes a long. Casting it to int elsewhere would lose any value above 2147483647.
		this.iddestinatario = iddestinatario;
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
	 * getter para iddestinatario
	 * @return iddestinatario
	 */
	public long getIddestinatario(){
		return this.iddestinatario;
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
		// As with the other String getters, null comes back as "", never null.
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
		// Unlike the String fields, fechaalta has no default and can be null.
		return this.fechaalta;
	}

	/*
	 * getter para altapor
	 * @return altapor
	 */
	public int getAltapor(){
		return this.altapor;
	}


}
