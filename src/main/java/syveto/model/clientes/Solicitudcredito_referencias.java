package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Solicitudcredito_referencias
 * Clase que define los campos de la tabla solicitudcredito_referencias en
 * la base de datos de Clientes
 */
public class Solicitudcredito_referencias implements GenericModel {

	/**
	 * Key of the row. An object made with the default constructor keeps 0 here until it is set.
	 */
	private int idsolicitudcredito_referencias;
	/**
	 * Links the reference to its credit request by id. Like every int field here, it reads 0 when
	 * never set, never null.
	 */
	private int idsolicitudcredito;
	private String nombreempresa;
	private String nombrecontacto;
	private String calle;
	private String numero;
	private String colonia;
	private int idciudad;
	private String nombreciudad;
	private int idestado;
	private String tiemporelacion;
	private String producto;
	/**
	 * fechamod and horamod are two separate Date objects with no default, so they stay null until
	 * set.
	 */
	private Date fechamod;
	private Date horamod;

	/*
	 * constructor default
	 */
	public Solicitudcredito_referencias() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param idsolicitudcredito_referencias PK
	 */
	public Solicitudcredito_referencias(int idsolicitudcredito_referencias) {
		// Runs the default constructor first, so any setup placed there also applies when building
		// from the key.
		this();
		this.idsolicitudcredito_referencias = idsolicitudcredito_referencias;

	}

	/*
	 * setter para idsolicitudcredito_referencias
	 * @param idsolicitudcredito_referencias
	 */
	public void setIdsolicitudcredito_referencias(int idsolicitudcredito_referencias){
		this.idsolicitudcredito_referencias = idsolicitudcredito_referencias;
	}

	/*
	 * setter para idsolicitudcredito
	 * @param idsolicitudcredito
	 */
	public void setIdsolicitudcredito(int idsolicitudcredito){
		this.idsolicitudcredito = idsolicitudcredito;
	}

	/*
	 * setter para nombreempresa
	 * @param nombreempresa
	 */
	public void setNombreempresa(String nombreempresa){
		this.nombreempresa = nombreempresa;
	}

	/*
	 * setter para nombrecontacto
	 * @param nombrecontacto
	 */
	public void setNombrecontacto(String nombrecontacto){
		this.nombrecontacto = nombrecontacto;
	}

	/*
	 * setter para calle
	 * @param calle
	 */
	public void setCalle(String calle){
		this.calle = calle;
	}

	/*
	 * setter para numero
	 * @param numero
	 */
	public void setNumero(String numero){
		this.numero = numero;
	}

	/*
	 * setter para colonia
	 * @param colonia
	 */
	public void setColonia(String colonia){
		this.colonia = colonia;
	}

	/*
	 * setter para idciudad
	 * @param idciudad
	 */
	public void setIdciudad(int idciudad){
		this.idciudad = idciudad;
	}

	/*
	 * setter para nombreciudad
	 * @param nombreciudad
	 */
	public void setNombreciudad(String nombreciudad){
		this.nombreciudad = nombreciudad;
	}

	/*
	 * setter para idestado
	 * @param idestado
	 */
	public void setIdestado(int idestado){
		this.idestado = idestado;
	}

	/*
	 * setter para tiemporelacion
	 * @param tiemporelacion
	 */
	public void setTiemporelacion(String tiemporelacion){
		this.tiemporelacion = tiemporelacion;
	}

	/*
	 * setter para producto
	 * @param producto
	 */
	public void setProducto(String producto){
		this.producto = producto;
	}

	/*
	 * setter para fechamod
	 * @param fechamod
	 */
	public void setFechamod(Date fechamod){
		// Stores the reference as given, so later changes to the same Date object show up here.
		this.fechamod = fechamod;
	}

	/*
	 * setter para horamod
	 * @param horamod
	 */
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}


	/*
	 * getter para idsolicitudcredito_referencias
	 * @return idsolicitudcredito_referencias
	 */
	public int getIdsolicitudcredito_referencias(){
		return this.idsolicitudcredito_referencias;
	}

	/*
	 * getter para idsolicitudcredito
	 * @return idsolicitudcredito
	 */
	public int getIdsolicitudcredito(){
		return this.idsolicitudcredito;
	}

	/*
	 * getter para nombreempresa
	 * @return nombreempresa
	 */
	public String getNombreempresa(){
		// Every String getter here turns null into "". Callers can't tell a missing value from an
		// empty one, so test with isEmpty(), not with null.
		if(this.nombreempresa == null){
			return "";
		}
		return this.nombreempresa;
	}

	/*
	 * getter para nombrecontacto
	 * @return nombrecontacto
	 */
	public String getNombrecontacto(){
		if(this.nombrecontacto == null){
			return "";
		}
		return this.nombrecontacto;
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
	 * getter para numero
	 * @return numero
	 */
	public String getNumero(){
		if(this.numero == null){
			return "";
		}
		return this.numero;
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
	 * getter para idciudad
	 * @return idciudad
	 */
	public int getIdciudad(){
		return this.idciudad;
	}

	/*
	 * getter para nombreciudad
	 * @return nombreciudad
	 */
	public String getNombreciudad(){
		if(this.nombreciudad == null){
			return "";
		}
		return this.nombreciudad;
	}

	/*
	 * getter para idestado
	 * @return idestado
	 */
	public int getIdestado(){
		return this.idestado;
	}

	/*
	 * getter para tiemporelacion
	 * @return tiemporelacion
	 */
	public String getTiemporelacion(){
		if(this.tiemporelacion == null){
			return "";
		}
		return this.tiemporelacion;
	}

	/*
	 * getter para producto
	 * @return producto
	 */
	public String getProducto(){
		if(this.producto == null){
			return "";
		}
		return this.producto;
	}

	/*
	 * getter para fechamod
	 * @return fechamod
	 */
	public Date getFechamod(){
		// Returns the stored Date itself, not a copy, and it may be null. Changing it through the
		// caller alters this object.
		return this.fechamod;
	}

	/*
	 * getter para horamod
	 * @return horamod
	 */
	public Date getHoramod(){
		return this.horamod;
	}


}
